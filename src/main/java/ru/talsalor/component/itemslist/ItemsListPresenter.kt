/*
 * Presenter for a screen that lists items. It picks one of three ways to load them from
 * contentType: show the given items as they are, run one database query and sort the result here,
 * or build a paged list over ShowcaseItemsDataSource. Rx chains go through connect and share
 * disposableManager. Download-progress subscriptions are also registered with
 * downloadItemInteractor under presenterTag, so a refresh or onDestroy can drop all of them. Item
 * actions change the model in place, store its id in settings.lastChangedItemId and push
 * updateItem; attachView later reads that id to refresh the one changed item.
 */
package ru.talsalor.component.itemslist

import androidx.paging.PagedList
import com.github.terrakok.cicerone.Router
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import moxy.InjectViewState
import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.Screens
import ru.talsalor.component.showcase.common.ShowcaseItemsDataSource
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.MainThreadExecutor
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.other.util.UiUtil
import ru.talsalor.presentation.global.BasePresenter
import ru.talsalor.presentation.global.ErrorType

/**
 * The constructor arguments describe what to show. extraId is the category id for
 * ITEMS_BY_CATEGORY and is also passed to the filter screen and the paged data source. items is
 * used only for ITEMS_IN_TEST_RESULT, and filterTypes feeds both the action bar state and the
 * paged source's filter list.
 */
@InjectViewState
class ItemsListPresenter(
    private val extraId: Int,
    val contentType: ContentType,
    private val searchQuery: String,
    private val categoryName: String,
    private val subCategoryName: String,
    private val items: List<ItemViewModel>,
    private var filterTypes: List<FilterTypeModel>,
    val downloadItemInteractor: DownloadItemInteractor,
    private val itemsListInteractor: ItemsListInteractor,
    private val billingInteractor: BillingInteractor,
    private val itemScreenRouter: ItemScreenRouter,
    private val networkStateReceiver: NetworkStateReceiver,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<ItemsListView>(resourcesRepository, analyticsInteractor, settings) {

    /**
     * These types load from the local database with SourceType.DB and are sorted here, except
     * ITEMS_IN_TEST_RESULT, which shows the items it was given. All others go through the paged
     * data source.
     */
    val isInventoryList = when (contentType) {
        ContentType.MY_BOOKS_AND_HYBRIDS, ContentType.MY_AUDIOS, ContentType.MY_VIDEOS,
        ContentType.MY_COURSES, ContentType.MY_DOCUMENTS, ContentType.WISHLIST,
        ContentType.ARCHIVE, ContentType.SEARCHED_ITEMS_IN_DB, ContentType.ITEMS_IN_TEST_RESULT -> true
        else -> false
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // filterActive is null for content types that have no filter, so the action bar can tell
        // "no filter" apart from "filter off". For the four filterable types it is true only if
        // some filter is checked: [unchecked, checked] gives true, and an empty list gives false.
        val filterActive = when (contentType) {
            ContentType.ITEMS_BY_CATEGORY, ContentType.BESTSELLERS_BOOKS,
            ContentType.MOST_READABLE_BOOKS, ContentType.NEW_BOOKS ->
                filterTypes.isNotEmpty() && filterTypes.any { filterType -> filterType.checked }
            else -> null
        }
        viewState.initActionBar(
            contentType = contentType,
            categoryName = categoryName,
            subCategoryName = subCategoryName,
            filterActive = filterActive
        )

        // Only category lists load subcategories, because loadSubCategories looks up extraId as a
        // category id.
        if (contentType == ContentType.ITEMS_BY_CATEGORY)
            loadSubCategories()
        loadAndShowItemsList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every download-progress subscription this screen registered, because they are kept
        // in downloadItemInteractor and outlive the presenter's own disposables.
        downloadItemInteractor.removeAllSubscriptionsForScreen(presenterTag)
    }

    override fun attachView(view: ItemsListView?) {
        super.attachView(view)
        // This runs on every attach, not only the first, so coming back from an item card
        // refreshes the item that changed there. A value of -1 means nothing changed. The setting
        // is only read here, never reset.
        val lastChangedItemId = settings.lastChangedItemId
        if (lastChangedItemId != -1)
            connect(itemsListInteractor.getItemById(lastChangedItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items ->
                    items.firstOrNull()?.let { itemModel ->
                        itemModel.downloaded = downloadItemInteractor.isItemFileDownloaded(itemModel)
                        // Download state comes from downloadItemInteractor rather than the fetched
                        // record, so it is filled in before the view redraws the item.
                        itemModel.downloading = downloadItemInteractor.isItemDownloading(itemModel.id)
                        viewState.updateItem(itemModel)
                    }
                }, { throwable -> DebugUtil.printStackTrace(throwable) })
            )
    }

    fun onRefreshSwiped() {
        reloadItemsList()
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onFilterClicked() {
        // The filter models are copied, so the filter screen edits its own objects and not the
        // list this presenter holds.
        router.navigateTo(
            Screens.ItemsFilter(
                extraId,
                contentType,
                filterTypes.map { filterTypeModel -> filterTypeModel.copy() },
                categoryName,
                subCategoryName
            )
        )
    }

    fun onSubCategoryClicked(subCategoryId: Int, subCategoryName: String) {
        // Opens a nested list of the same content type. The subcategory id becomes extraId and the
        // parent category name is kept; no search query or filters are passed on.
        router.navigateTo(
            Screens.ItemsList(
                extraId = subCategoryId,
                categoryName = this.categoryName,
                contentType = this.contentType,
                subCategoryName = subCategoryName
            )
        )
    }

    fun onSubCategoryMenuClicked(categories: List<CategoryModel>) {
        router.navigateTo(Screens.ItemsSubCategories(categoryName, categories))
    }

    private fun loadAndShowItemsList() {
        viewState.showRefreshProgress(true)

        // Connectivity is sampled once, before the query, and is later used only to choose between
        // the empty screen and the offline screen when the database returns nothing.
        val hasInternetConnection = networkStateReceiver.isInternetAvailable()
        // Test results are shown exactly as given, with no query and no download bookkeeping.
        if (contentType == ContentType.ITEMS_IN_TEST_RESULT) {
            viewState.updateItems(isInventoryList, items)
            viewState.showRefreshProgress(false)
        } else if (isInventoryList) {
            connect(
                itemsListInteractor.getItemsListContent(
                    searchQuery = searchQuery,
                    contentType = contentType,
                    sourceType = SourceType.DB
                )
                    .subscribeOn(Schedulers.io())
                    .map { items ->
                        items.forEach {
                            // The check keeps at most one progress subscription per item id for
                            // this screen. This map step runs on the io scheduler, so the
                            // subscription is set up off the main thread.
                            if (!downloadItemInteractor.subscriptionExistsForScreen(it.id, presenterTag))
                                initDownloadSubscriber(it.id)

                            it.downloaded = downloadItemInteractor.isItemFileDownloaded(it)
                            it.downloading = downloadItemInteractor.isItemDownloading(it.id)
                        }

                        // Downloaded items come first, then items by the updatedAt of their first
                        // readProgress entry, newest first, with a missing entry counting as 0.
                        // Example: A (downloaded, 5), B (not downloaded, 9), C (downloaded, no
                        // progress) sorts to A, C, B.
                        items.sortedWith(
                            compareByDescending<ItemViewModel> { itemViewModel ->
                                itemViewModel.downloaded
                            }.thenByDescending { itemViewModel ->
                                itemViewModel.readProgress.firstOrNull()?.updatedAt
                                    ?: 0L
                            }
                        )
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ itemModels ->
                        viewState.showRefreshProgress(false)
                        // An empty database result is shown as the empty screen when online and as
                        // the offline screen when offline, because inventory lists may simply not
                        // have synced yet.
                        if (itemModels.isNotEmpty()) {
                            viewState.showInternetNotAvailableScreen(false)
                            viewState.updateItems(isInventoryList, itemModels)
                        } else {
                            if (hasInternetConnection) {
                                viewState.showInternetNotAvailableScreen(false)
                                viewState.showEmptyScreen(contentType, searchQuery, hasInternetConnection)
                            } else {
                                viewState.clearScreen(isInventoryList)
                                viewState.showInternetNotAvailableScreen(true)
                            }
                        }
                    }, { throwable ->
                        viewState.showRefreshProgress(false)
                        // A failed query only hides the progress and the offline screen and logs
                        // the error; the list keeps whatever it showed before.
                        viewState.showInternetNotAvailableScreen(false)
                        DebugUtil.printStackTrace(throwable)
                    })
            )
        } else {
            // The paged list is given to the view at once, still empty. Data, progress and error
            // states arrive later through the callbacks set up in prepareItemsPagedList.
            viewState.updateItems(isInventoryList, prepareItemsPagedList())
        }
    }

    private fun loadSubCategories() {
        // Empty emissions are skipped and the first non-empty one is taken. If the source finishes
        // without one, emptyList is used and no subcategories are shown. Only children with count
        // > 0 are passed on, so counts [3, 0, 1] show two entries.
        connect(
            itemsListInteractor.getCategoryById(extraId)
                .filter { categories -> categories.isNotEmpty() }
                .first(emptyList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { categories ->
                    categories.firstOrNull()?.children.orEmpty()
                }
                .subscribe({ subCategories ->
                    viewState.showSubCategories(subCategories.filter { category -> category.count > 0 })
                }, { throwable ->
                    DebugUtil.printStackTrace(throwable)
                })
        )
    }

    private fun reloadItemsList() {
        // Dispose first, so chains still running do not deliver into the cleared screen. Removing
        // the screen's progress subscriptions then lets subscriptionExistsForScreen return false
        // on the next load, so the subscribers are created again.
        disposableManager.dispose()
        downloadItemInteractor.removeAllSubscriptionsForScreen(presenterTag)
        viewState.clearScreen(isInventoryList)
        loadAndShowItemsList()
    }

    private fun prepareItemsPagedList(): PagedList<ItemViewModel> {
        // Only filters that are both active and checked reach the data source, and only by their
        // type value.
        val itemsDataSource = ShowcaseItemsDataSource(itemsListInteractor,
            contentType,
            filterTypes.filter { filterType ->
                filterType.active && filterType.checked
            }.map { filterType -> filterType.type },
            { throwable ->
                viewState.showRefreshProgress(false)
                // The error is matched by comparing its message with the error code. Only that
                // code shows the offline screen; any other failure shows the empty screen with a
                // fresh connectivity check.
                if (throwable.message == ErrorType.INTERNET_NOT_AVAILABLE.code) {
                    viewState.showInternetNotAvailableScreen(true)
                } else {
                    viewState.showEmptyScreen(contentType, searchQuery,
                        networkStateReceiver.isInternetAvailable())
                }
            },
            extraId,
            searchQuery,
            disposableManager,
            { itemsList ->
                if (itemsList.isNotEmpty()) {
                    // The view is updated only for a non-empty page, so an empty page leaves
                    // earlier content in place, but the progress is hidden either way. Download
                    // flags and subscriptions are set for each item of the page.
                    viewState.showInternetNotAvailableScreen(false)
                    viewState.updateItems(isInventoryList, itemsList)
                }
                viewState.showRefreshProgress(false)

                itemsList.forEach { itemViewModel ->
                    if (!downloadItemInteractor.subscriptionExistsForScreen(itemViewModel.id, presenterTag))
                        initDownloadSubscriber(itemViewModel.id)

                    itemViewModel.downloaded = downloadItemInteractor.isItemFileDownloaded(itemViewModel)
                    itemViewModel.downloading = downloadItemInteractor.isItemDownloading(itemViewModel.id)
                }
            }, networkStateReceiver)

        // Pages hold 15 items, and the initial load also asks for 15, with no placeholders.
        // Results are delivered on the main thread, and fetching uses a new cached thread pool
        // made on each call, so every refresh creates its own pool.
        return PagedList.Builder(itemsDataSource, PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(15)
            .setInitialLoadSizeHint(15)
            .build())
            .setNotifyExecutor(MainThreadExecutor())
            .setFetchExecutor(Executors.newCachedThreadPool())
            .build()
    }

    fun initButtons(itemModel: ItemViewModel,
                    actionButton: WeakReference<MaterialButton>,
                    wishlistButton: WeakReference<MaterialButton>,
                    needToSubscribe: Boolean) {
        // All button wiring is done by UiUtil. This presenter supplies the colour, the shared
        // disposableManager and member references as the purchase, inventory, wishlist, download,
        // open and error callbacks.
        UiUtil.initButtons(accentColor, itemModel, actionButton, wishlistButton, null,
            downloadItemInteractor, ::buyBook, ::onPurchaseComplete,
            ::addItemToInventory, ::addItemToWishlist, ::removeItemFromWishlist,
            downloadItemInteractor::downloadItem, ::openItem, needToSubscribe, disposableManager,
            networkStateReceiver, analyticsInteractor, presenterTag = presenterTag,
            onError = ::onError)
    }

    private fun onPurchaseComplete(itemViewModel: ItemViewModel,
                                   actionButton: WeakReference<MaterialButton>,
                                   wishlistButton: WeakReference<MaterialButton>,
                                   purchaseComplete: Boolean,
                                   isPending: Boolean) {
        // After a purchase the buttons are wired again with needToSubscribe false before the view
        // is told the result, pending or not.
        initButtons(itemViewModel, actionButton, wishlistButton, false)
        viewState.onPurchaseComplete(itemViewModel, actionButton, wishlistButton, purchaseComplete, isPending)
    }

    fun showItemCard(itemModel: ItemViewModel) {
        // The id is stored before leaving, so attachView refreshes this item when the screen is
        // shown again.
        settings.lastChangedItemId = itemModel.id
        itemScreenRouter.showItemCard(router, itemModel.id, itemModel.type,
            itemModel.subType, false, itemModel)
    }

    private fun addItemToInventory(itemModel: ItemViewModel) {
        // This success handler and the other action handlers below follow one pattern: store the
        // id, change the flags in place, then updateItem. On error they only log, and the model is
        // left unchanged.
        connect(itemsListInteractor.putItemToInventory(itemModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                settings.lastChangedItemId = itemModel.id
                itemModel.purchased = true
                viewState.updateItem(itemModel)
            }, { throwable -> DebugUtil.printStackTrace(throwable) })
        )
    }

    private fun addItemToWishlist(itemModel: ItemViewModel) {
        connect(itemsListInteractor.putItemToWishlist(itemModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                settings.lastChangedItemId = itemModel.id
                itemModel.inWishlist = true
                viewState.updateItem(itemModel)
            }, { throwable -> DebugUtil.printStackTrace(throwable) })
        )
    }

    private fun removeItemFromWishlist(itemModel: ItemViewModel) {
        connect(itemsListInteractor.removeItemFromWishlist(itemModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                settings.lastChangedItemId = itemModel.id
                itemModel.inWishlist = false
                viewState.updateItem(itemModel)
            }, { throwable -> DebugUtil.printStackTrace(throwable) })
        )
    }

    private fun addItemToArchive(filesPath: String, itemModel: ItemViewModel) {
        // Archiving also removes the files from the device, so on success the item is marked
        // archived and purchased and no longer downloaded or downloading.
        connect(itemsListInteractor.deleteItemFromDeviceAndAddItToArchive(filesPath, itemModel, downloadItemInteractor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                settings.lastChangedItemId = itemModel.id
                itemModel.run {
                    purchased = true
                    archived = true
                    downloaded = false
                    downloading = false
                }
                viewState.updateItem(itemModel)
            }, { throwable ->
                DebugUtil.printStackTrace(throwable)
            })
        )
    }

    private fun removeItemFromArchive(itemModel: ItemViewModel) {
        connect(itemsListInteractor.removeItemFromArchiveAndAddItToMyCollection(itemModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                settings.lastChangedItemId = itemModel.id
                itemModel.purchased = true
                itemModel.archived = false
                viewState.updateItem(itemModel)
            }, { throwable ->
                DebugUtil.printStackTrace(throwable)
            })
        )
    }

    private fun removeItemFromInventory(filesPath: String, itemModel: ItemViewModel) {
        deleteFile(filesPath, itemModel)
        // Outside RETAIL builds the item is also taken out of the inventory. In RETAIL builds only
        // the file is deleted and the row's download progress is reset.
        if (BuildConfig.TALSALOR_BUILD_TYPE != TalsalorBuildType.RETAIL) {
            connect(itemsListInteractor.removeItemFromInventory(itemModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    settings.lastChangedItemId = itemModel.id
                    itemModel.purchased = false
                    itemModel.archived = false
                    viewState.updateItem(itemModel)
                }, { throwable ->
                    DebugUtil.printStackTrace(throwable)
                })
            )
        } else {
            onDownloadStopped(itemModel.id)
        }
    }

    private fun onDownloadStopped(itemId: Int) {
        // Resets the row to zero progress with the "-1" state string.
        viewState.updateItemDownloadProgress(itemId, 0f, "-1")
    }

    private fun openItem(itemModel: ItemViewModel) {
        itemScreenRouter.openItem(itemModel)
    }

    private fun buyBook(googleId: String,
                        onCancelled: () -> Unit,
                        onSuccess: (Boolean) -> Unit,
                        disposableManager: DisposableManager) {
        // The billing flow is started by the view, with this presenter's billing interactor and
        // the callbacks passed through unchanged.
        viewState.buyBook(billingInteractor, googleId, onCancelled, onSuccess, disposableManager)
    }

    fun onParamsButtonClick(itemModel: ItemViewModel, view: WeakReference<android.view.View>) {
        // The view builds the menu and calls back into these actions; isInventoryList lets it
        // choose which actions apply.
        viewState.showContextMenuForItem(itemModel, view,
            ::addItemToWishlist, ::addItemToArchive,
            ::removeItemFromWishlist, ::removeItemFromArchive, ::removeItemFromInventory,
            ::deleteFile, ::showItemCard, downloadItemInteractor, isInventoryList)
    }

    /**
     * Progress arrives as triples of item id, progress and state and is forwarded to the view.
     * Cancelling sets the "3" state and unregisters; completing sets the finished state.
     */
    private fun initDownloadSubscriber(itemId: Int) {
        val subscription = downloadItemInteractor.observeProgress(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnCancel {
                viewState.updateItemDownloadProgress(itemId, 0f, "3")
                downloadItemInteractor.removeSubscription(itemId, presenterTag)
            }
            .doOnComplete { viewState.updateItemDownloadProgress(itemId, 0f, UiUtil.STATE_FINISHED) }
            .subscribe({ progressInfo ->
                viewState.updateItemDownloadProgress(progressInfo.first, progressInfo.second, progressInfo.third)
            }, { error ->
                when (ErrorType.getEnumFromString(error.message)) {
                    // Only these two errors are shown to the user. The internet error offers an
                    // action that restarts the download of this item; all other errors are silent.
                    ErrorType.NO_FREE_SPACE -> {
                        viewState.showError(ErrorType.NO_FREE_SPACE)
                    }
                    ErrorType.INTERNET_NOT_AVAILABLE_WITH_ACTION -> {
                        viewState.showError(ErrorType.INTERNET_NOT_AVAILABLE_WITH_ACTION) {
                            downloadItemInteractor.downloadItem(itemId)
                        }
                    }
                    else -> {
                    }
                }
                // An error ends the stream, so the subscription is unregistered and a new one is
                // made for the same item, so later download attempts still update this row.
                viewState.updateItemDownloadProgress(itemId, 0f, "3")
                downloadItemInteractor.removeSubscription(itemId, presenterTag)
                initDownloadSubscriber(itemId)
            })

        // Registering the disposable under presenterTag is what subscriptionExistsForScreen and
        // removeAllSubscriptionsForScreen look up.
        connect(subscription).also { disposable ->
            downloadItemInteractor.addSubscription(itemId, disposable, presenterTag)
        }
    }

    private fun onError(errorType: String) {
        // Error strings from UiUtil are turned into ErrorType values with
        // ErrorType.getEnumFromString before being shown.
        viewState.showError(ErrorType.getEnumFromString(errorType))
    }

    private fun deleteFile(filesPath: String, itemModel: ItemViewModel) {
        // Once the deletion finishes, the item's progress subscription is replaced with a fresh
        // one and its download flags are cleared, so the row shows it can be downloaded again.
        itemsListInteractor.deleteItemFromDevice(filesPath, itemModel, downloadItemInteractor,
            onComplete = {
                downloadItemInteractor.removeSubscription(itemModel.id, presenterTag)
                initDownloadSubscriber(itemModel.id)
                settings.lastChangedItemId = itemModel.id
                itemModel.downloaded = false
                itemModel.downloading = false
                viewState.updateItem(itemModel)
            })
    }
}
