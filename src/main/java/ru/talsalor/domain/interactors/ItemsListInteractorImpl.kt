/*
 * Routes every list request by ContentType. getItemsListContent serves stored lists as streams,
 * and getItemsPage fetches one server page as a Single. Inventory and file actions go to the
 * inventory and my-collection interactors. Book lists choose between books only and books with
 * hybrids from the caller's filters, and fall back to the HYBRIDS feature toggle in Settings when
 * there are none.
 */
package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.FeatureType
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor.ActionType
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.domain.interactors.interfaces.MyCollectionInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoryByIdUseCase
import ru.talsalor.domain.usecases.inventory.interfaces.GetConsumedItemsUseCase
import ru.talsalor.domain.usecases.inventory.interfaces.GetInventoryItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetAudioItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetCourseItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetDocumentsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetGameItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByCategoryUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetLatestItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetMostReadableItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetTestItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetVideoItemsUseCase
import ru.talsalor.domain.usecases.items.withReadProgress
import ru.talsalor.domain.usecases.wishlist.interfaces.GetWishlistItemsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.presentation.global.ErrorType

/**
 * The items-list screen: the stored lists (the user's items, the wishlist, the archive, stored
 * items found by a query) whole, and the server's lists page by page. Inventory actions go through
 * the inventory interactor; deleting files works as in my collection.
 */
class ItemsListInteractorImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository,
    private val progressDbRepository: ProgressDbRepository,
    private val getBadgeUseCase: GetBadgeUseCase,
    private val getItemsByIdsUseCase: GetItemsByIdsUseCase,
    private val getCategoryByIdUseCase: GetCategoryByIdUseCase,
    private val getItemsByCategoryUseCase: GetItemsByCategoryUseCase,
    private val getLatestItemsUseCase: GetLatestItemsUseCase,
    private val getMostReadableItemsUseCase: GetMostReadableItemsUseCase,
    private val getAudioItemsUseCase: GetAudioItemsUseCase,
    private val getVideoItemsUseCase: GetVideoItemsUseCase,
    private val getCourseItemsUseCase: GetCourseItemsUseCase,
    private val getTestItemsUseCase: GetTestItemsUseCase,
    private val getGameItemsUseCase: GetGameItemsUseCase,
    private val getDocumentsUseCase: GetDocumentsUseCase,
    private val getConsumedItemsUseCase: GetConsumedItemsUseCase,
    private val getInventoryItemsUseCase: GetInventoryItemsUseCase,
    private val getWishlistItemsUseCase: GetWishlistItemsUseCase,
    private val inventoryInteractor: InventoryInteractor,
    private val myCollectionInteractor: MyCollectionInteractor,
    private val networkStateReceiver: NetworkStateReceiver,
    private val settings: Settings
) : ItemsListInteractor {

    /**
     * Takes the use case's first emission and drops later ones; it gives an empty list if the use
     * case completes without emitting.
     */
    override fun getItemById(itemId: Int): Single<List<ItemViewModel>> =
        getItemsByIdsUseCase.execute(listOf(itemId)).first(emptyList())

    /**
     * Content types without a stored list give an empty list.
     */
    override fun getItemsListContent(searchQuery: String, contentType: ContentType, sourceType: SourceType): Observable<List<ItemViewModel>> =
        when (contentType) {
            // WHOLE_LIST as the limit with offset 0 asks for the full stored list at once;
            // contentType tells the use case which part of the inventory to return.
            ContentType.MY_BOOKS_AND_HYBRIDS, ContentType.MY_AUDIOS, ContentType.MY_VIDEOS, ContentType.MY_COURSES,
            ContentType.MY_DOCUMENTS, ContentType.ARCHIVE ->
                getInventoryItemsUseCase.execute(WHOLE_LIST, 0, contentType, sourceType).map { it.items }
            // The wishlist use case takes no content type, only the size, offset and source.
            ContentType.WISHLIST -> getWishlistItemsUseCase.execute(WHOLE_LIST, 0, sourceType).map { it.items }
            // Badges come from the database source; the Single becomes an Observable that emits
            // once and completes.
            ContentType.SEARCHED_ITEMS_IN_DB -> itemDbRepository.searchItems(searchQuery)
                .flatMap { items -> getBadgeUseCase.execute(items, SourceType.DB) }
                .toObservable()
            else -> Observable.just(emptyList())
        }

    /**
     * Offline it fails with the message INTERNET_NOT_AVAILABLE. BESTSELLERS_BOOKS shows the most read
     * books. Without a filter the book lists take hybrids as the HYBRIDS toggle says.
     */
    override fun getItemsPage(
        contentType: ContentType,
        extraId: Int,
        searchQuery: String,
        filterTypes: List<FilterType>,
        limit: Int,
        offset: Int
    ): Single<List<ItemViewModel>> {
        // Checked when the method is called, before any request is built, so offline searches fail
        // here too even though their branch returns on its own.
        if (!networkStateReceiver.isInternetAvailable()) return Single.error(Throwable(INTERNET_NOT_AVAILABLE))
        val group: Observable<ItemGroupModel> = when (contentType) {
            // Category lists get the caller's filters as given, with no bookFilter and no toggle
            // fallback.
            ContentType.ITEMS_BY_CATEGORY ->
                getItemsByCategoryUseCase.execute(extraId, limit, offset, SourceType.NET, filterTypes)
            ContentType.NEW_BOOKS -> getLatestItemsUseCase.execute(limit, offset, bookFilter(filterTypes), SourceType.NET)
            ContentType.MOST_READABLE_BOOKS, ContentType.BESTSELLERS_BOOKS ->
                getMostReadableItemsUseCase.execute(limit, offset, bookFilter(filterTypes), SourceType.NET)
            ContentType.AUDIOS -> getAudioItemsUseCase.execute(limit, offset, SourceType.NET)
            ContentType.VIDEOS -> getVideoItemsUseCase.execute(limit, offset, SourceType.NET)
            ContentType.COURSES -> getCourseItemsUseCase.execute(limit, offset, SourceType.NET)
            ContentType.TESTS -> getTestItemsUseCase.execute(limit, offset, SourceType.NET)
            ContentType.GAMES -> getGameItemsUseCase.execute(limit, offset, SourceType.NET)
            ContentType.DOCUMENTS -> getDocumentsUseCase.execute(limit, offset, SourceType.NET)
            // This use case takes no offset, so it is asked for offset + limit items and the first
            // offset are dropped. For example, limit 20 and offset 40 fetch 60 and keep the last
            // 20, or fewer if fewer come back.
            ContentType.LAST_CONSUMED_ITEMS -> getConsumedItemsUseCase.execute(offset + limit, SourceType.NET)
                .map { it.copy(items = it.items.drop(offset)) }
            // Search results are written to the database first, then get badges from the server
            // source and read progress from stored progress. This branch returns directly instead
            // of going through group.
            ContentType.SEARCH, ContentType.SEARCHED_BY_FILTER -> return itemNetRepository.searchItems(searchQuery, limit, offset)
                .flatMap { items -> itemDbRepository.saveItems(items).toSingleDefault(items) }
                .flatMap { items -> getBadgeUseCase.execute(items, SourceType.NET) }
                .flatMap { items -> withReadProgress(items, progressDbRepository) }
            else -> return Single.just(emptyList())
        }
        // Only the first group emission counts; a use case that completes without emitting gives
        // an empty page.
        return group.map { it.items }.first(emptyList())
    }

    override fun getCategoryById(categoryId: Int): Observable<List<CategoryModel>> =
        getCategoryByIdUseCase.execute(categoryId)

    override fun putItemToInventory(itemModel: ItemViewModel): Completable =
        changeInventory(itemModel, ActionType.PUT_TO_INVENTORY)

    override fun putItemToWishlist(itemModel: ItemViewModel): Completable =
        changeInventory(itemModel, ActionType.PUT_TO_WISHLIST)

    override fun removeItemFromWishlist(itemModel: ItemViewModel): Completable =
        changeInventory(itemModel, ActionType.REMOVE_FROM_WISHLIST)

    /**
     * Sends REMOVE_FROM_ARCHIVE, which clears only the archived flag; purchased stays as it was.
     */
    override fun removeItemFromArchiveAndAddItToMyCollection(itemModel: ItemViewModel): Completable =
        changeInventory(itemModel, ActionType.REMOVE_FROM_ARCHIVE)

    override fun removeItemFromInventory(itemModel: ItemViewModel): Completable =
        changeInventory(itemModel, ActionType.REMOVE_FROM_INVENTORY)

    /**
     * Both file-deletion methods pass their arguments unchanged to MyCollectionInteractor, so
     * their behaviour, including when onComplete is called, comes from there.
     */
    override fun deleteItemFromDeviceAndAddItToArchive(
        filesPath: String,
        itemModel: ItemViewModel,
        downloadItemInteractor: DownloadItemInteractor
    ): Completable =
        myCollectionInteractor.deleteItemFromDeviceAndAddItToArchive(filesPath, itemModel, downloadItemInteractor)

    override fun deleteItemFromDevice(
        filesPath: String,
        itemModel: ItemViewModel,
        downloadItemInteractor: DownloadItemInteractor,
        onComplete: () -> Unit
    ) = myCollectionInteractor.deleteItemFromDevice(filesPath, itemModel, downloadItemInteractor, onComplete)

    /**
     * Passing the whole model makes InventoryInteractor save it as given instead of fetching the
     * item again. pendingPurchase is left to its default in InventoryInteractor.
     */
    private fun changeInventory(itemModel: ItemViewModel, actionType: ActionType): Completable =
        inventoryInteractor.execute(itemModel.id, itemModel.inAppId, itemModel.type, actionType, itemModel)

    /**
     * The first matching case wins. [BOOKS_AND_HYBRIDS, BOOKS_ONLY] gives BOOKS_AND_HYBRIDS, and
     * [BOOKS_ONLY] gives BOOKS_ONLY whatever the toggle says. An empty list follows the toggle.
     */
    private fun bookFilter(filterTypes: List<FilterType>): FilterType = when {
        FilterType.BOOKS_AND_HYBRIDS in filterTypes -> FilterType.BOOKS_AND_HYBRIDS
        filterTypes.isNotEmpty() -> FilterType.BOOKS_ONLY
        hybridsEnabled() -> FilterType.BOOKS_AND_HYBRIDS
        else -> FilterType.BOOKS_ONLY
    }

    /**
     * With no toggle list, or no HYBRIDS entry in it, the feature's default decides.
     */
    private fun hybridsEnabled(): Boolean =
        settings.currentFeatureToggleList?.toggleList?.find { it.featureId == FeatureType.HYBRIDS_ENABLED.featureId }
            ?.enabled ?: FeatureType.HYBRIDS_ENABLED.enabledByDefault

    companion object {
        /**
         * Int.MAX_VALUE as the page size asks the stored-list use cases for every item.
         */
        private const val WHOLE_LIST = Int.MAX_VALUE
        private val INTERNET_NOT_AVAILABLE = ErrorType.INTERNET_NOT_AVAILABLE.code
    }
}
