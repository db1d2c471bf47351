package ru.talsalor.domain.repository.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.InventoryModel
import ru.talsalor.data.model.domain.TestResultModel
import ru.talsalor.data.model.net.AnswerData
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.ItemType

/**
 * Items from the server. Items come with the signed-in user's flags (purchased, inWishlist,
 * archived) and, for an empty filter list, unfiltered.
 */
interface ItemNetRepository {
    fun getItemsByCategory(categoryId: Int, limit: Int, offset: Int, filterTypes: List<FilterType> = emptyList()): Single<List<ItemViewModel>>
    /** Items of these types, newest first. */
    fun getLatestItems(types: List<ItemType>, limit: Int, offset: Int): Single<List<ItemViewModel>>
    /** Items of these types, most read first. */
    fun getMostReadableItems(types: List<ItemType>, limit: Int, offset: Int): Single<List<ItemViewModel>>
    fun getItemsByIds(ids: List<Int>): Single<List<ItemViewModel>>
    fun getItemsByGoogleIds(googleIds: List<String>): Single<List<ItemViewModel>>
    /** Items whose name, creators or tags contain the query. */
    fun searchItems(query: String, limit: Int, offset: Int): Single<List<ItemViewModel>>
    /** The user's owned items (archived too). */
    fun getInventoryItems(): Single<List<ItemViewModel>>
    fun getWishlistItems(): Single<List<ItemViewModel>>
    /** The user's items by their last progress, newest first. */
    fun getConsumedItems(count: Int): Single<List<ItemViewModel>>
    /** The user's relation to each of their items. */
    fun getInventory(): Single<List<InventoryModel>>
    fun changeInventory(itemId: Int, action: InventoryAction, pendingPurchase: Boolean = false): Completable
    /** Checks a store receipt; gives the item it grants, or -1 when it grants none. */
    fun verifyPurchase(purchaseJson: String, sku: String, isNewPurchase: Boolean): Single<Int>
    fun getTestResult(itemId: Int, answers: List<AnswerData>): Single<TestResultModel>

    enum class InventoryAction {
        PUT_TO_INVENTORY,
        REMOVE_FROM_INVENTORY,
        PUT_TO_WISHLIST,
        REMOVE_FROM_WISHLIST,
        PUT_TO_ARCHIVE,
        REMOVE_FROM_ARCHIVE
    }
}
