/*
 * Fetches item lists, inventory and purchase results from the Talsalor API and returns its Singles
 * with little mapping. Item types are sent as their string values, and paging goes to the server
 * as limit and offset. Id lookups return an empty list without a request. changeInventory sends
 * each inventory action to its own endpoint.
 */
package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.InventoryModel
import ru.talsalor.data.model.domain.TestResultModel
import ru.talsalor.data.model.net.AnswerData
import ru.talsalor.data.model.net.PurchaseBody
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.repository.net.ItemNetRepository.InventoryAction
import ru.talsalor.environment.net.api.TalsalorApiInterface
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails

/**
 * The offer an item list is asked for travels in the request's offer header (RequestHeaderInterceptor
 * names the single-corporate offer there), so neither singleCorporateOfferDetails nor isRetail
 * changes a request here.
 */
class ItemNetRepositoryImpl(
    private val talsalorApi: TalsalorApiInterface,
    singleCorporateOfferDetails: SingleCorporateOfferDetails,
    isRetail: Boolean
) : ItemNetRepository {

    override fun getItemsByCategory(categoryId: Int, limit: Int, offset: Int, filterTypes: List<FilterType>): Single<List<ItemViewModel>> =
        talsalorApi.getItemsByCategory(categoryId, filterTypes.map { it.value }, limit, offset)

    override fun getLatestItems(types: List<ItemType>, limit: Int, offset: Int): Single<List<ItemViewModel>> =
        talsalorApi.getItemsByTypes(types.map { it.value }, SORT_LATEST, limit, offset)

    override fun getMostReadableItems(types: List<ItemType>, limit: Int, offset: Int): Single<List<ItemViewModel>> =
        talsalorApi.getItemsByTypes(types.map { it.value }, SORT_POPULAR, limit, offset)

    // Without ids the items call would name no item and answer the whole catalogue.
    override fun getItemsByIds(ids: List<Int>): Single<List<ItemViewModel>> =
        if (ids.isEmpty()) Single.just(emptyList()) else talsalorApi.getItemsByIds(ids)

    override fun getItemsByGoogleIds(googleIds: List<String>): Single<List<ItemViewModel>> =
        if (googleIds.isEmpty()) Single.just(emptyList()) else talsalorApi.getItemsByInAppIds(googleIds)

    override fun searchItems(query: String, limit: Int, offset: Int): Single<List<ItemViewModel>> =
        talsalorApi.searchItems(query, limit, offset)

    /**
     * The inventory, wishlist and consumed lists come from the server unpaged. Of these, only
     * getConsumedItems takes a size.
     */
    override fun getInventoryItems(): Single<List<ItemViewModel>> = talsalorApi.getInventoryItems()

    override fun getWishlistItems(): Single<List<ItemViewModel>> = talsalorApi.getWishlistItems()

    override fun getConsumedItems(count: Int): Single<List<ItemViewModel>> = talsalorApi.getConsumedItems(count)

    override fun getInventory(): Single<List<InventoryModel>> = talsalorApi.getInventory()

    override fun changeInventory(itemId: Int, action: InventoryAction, pendingPurchase: Boolean): Completable =
        when (action) {
            // pendingPurchase reaches the server only on this branch; the other five actions
            // ignore it.
            InventoryAction.PUT_TO_INVENTORY -> talsalorApi.putToInventory(itemId, pendingPurchase)
            InventoryAction.REMOVE_FROM_INVENTORY -> talsalorApi.removeFromInventory(itemId)
            InventoryAction.PUT_TO_WISHLIST -> talsalorApi.putToWishlist(itemId)
            InventoryAction.REMOVE_FROM_WISHLIST -> talsalorApi.removeFromWishlist(itemId)
            InventoryAction.PUT_TO_ARCHIVE -> talsalorApi.putToArchive(itemId)
            InventoryAction.REMOVE_FROM_ARCHIVE -> talsalorApi.removeFromArchive(itemId)
        }

    override fun verifyPurchase(purchaseJson: String, sku: String, isNewPurchase: Boolean): Single<Int> =
        talsalorApi.verifyPurchase(PurchaseBody(purchaseJson, sku, isNewPurchase)).map { it.itemId }

    override fun getTestResult(itemId: Int, answers: List<AnswerData>): Single<TestResultModel> =
        talsalorApi.getTestResult(itemId, answers)

    companion object {
        private const val SORT_LATEST = "latest"
        private const val SORT_POPULAR = "popular"
    }
}
