/*
 * Presenter for a search screen. Each change of query text calls disconnectAll, runs the search
 * use case on the io scheduler, marks each result item's download state and pushes each result
 * group to the view on the main thread. Each item also gets a download progress subscription,
 * registered with the download interactor under presenterTag, which forwards progress to the view.
 * Deleting a file or a progress error removes that registration and subscribes again. The view
 * gets context-menu actions as method references; these change the item model's flags once the
 * collection calls succeed.
 */
package ru.talsalor.component.search

import android.view.View
import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.R
import ru.talsalor.Screens
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.MyCollectionInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.usecases.items.interfaces.SearchItemsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.other.util.UiUtil
import ru.talsalor.presentation.global.BasePresenter
import ru.talsalor.presentation.global.ErrorType

@InjectViewState
class SearchPresenter(
    private val searchItemsUseCase: SearchItemsUseCase,
    private val myCollectionInteractor: MyCollectionInteractor,
    private val downloadItemInteractor: DownloadItemInteractor,
    private val itemScreenRouter: ItemScreenRouter,
    private val networkStateReceiver: NetworkStateReceiver,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
): BasePresenter<SearchView>(resourcesRepository, analyticsInteractor, settings) {

    private var observeInternetDisposable: Disposable? = null
    /**
     * Reset to false on every focus change of the search field; public so the view can read and
     * set it.
     */
    var scrollPositionCorrected: Boolean = false //флаг. отслеживаем, отредактировали ли уже скролл

    /**
     * Written by onSearchFieldFocusChanged and read by onBackPressed to decide whether back is
     * consumed.
     */
    private var searchFieldHasFocus: Boolean = false
    /**
     * Kept so that opening a category from the results passes the same query on; it is an empty
     * string until the first change.
     */
    private var currentSearchRequest: String = ""
    private val currentList: MutableList<Int> = mutableListOf() //id всех элементов, полученных в результатах поиска

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val text = resourcesRepository.getString(R.string.search_7_only_offline_search_description)
        // The offer id falls back to -1 when there is no account user or when that user has no
        // offerId.
        viewState.initScreen(settings.accountUser?.offerId ?: -1, text)
    }


    /**
     * Asks the network receiver on every read; nothing is cached.
     */
    val internetAvailable: Boolean
        get() =  networkStateReceiver.isInternetAvailable()


    fun onSearchRequestChanged(searchRequest: String){
        currentSearchRequest = searchRequest

        // Called before the new search and timer are connected, so it does not apply to them.
        disconnectAll()

        connect(
            searchItemsUseCase.execute(
                query = searchRequest,
                contentType = ContentType.SEARCH
            ).subscribeOn(Schedulers.io())
            .map { groupModel ->
                groupModel.items.forEach { itemModel ->
                    if (!currentList.contains(itemModel.id)){
                        currentList.add(itemModel.id)
                    }

                    // The interactor's registry keyed by item id and presenterTag stops a second
                    // progress subscription for the same item on this screen across repeated
                    // searches.
                    if (!downloadItemInteractor.subscriptionExistsForScreen(itemModel.id, presenterTag)){
                        initDownloadSubscriber(itemModel.id)
                    }

                    // Both flags are set on the io thread before the group reaches the view, so
                    // the sort below can use them.
                    itemModel.downloaded = downloadItemInteractor.isItemFileDownloaded(itemModel)
                    itemModel.downloading = downloadItemInteractor.isItemDownloading(itemModel.id)
                }

                if (groupModel.contentType != ContentType.LAST_CONSUMED_ITEMS){
                    // Booleans sort with true above false, and the sort is stable. For example, [A
                    // none, B downloaded, C downloading, D none] becomes [B, C, A, D]. Groups of
                    // last consumed items keep their order.
                    groupModel.items = groupModel.items.sortedByDescending { it.downloaded || it.downloading }
                }

                return@map groupModel
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe sits after subscribeOn, so the adapter is cleared on the calling
                // thread at once, before any new group arrives.
                viewState.clearAdapter()
            }
            .subscribe(
                { groupModel -> viewState.updateGroup(groupModel) },
                { error -> DebugUtil.printStackTrace(error) }
            )
        )

        //просто дожидаемся загрузки результатов в течение 5 секунд, после чего принудительно проверяем, загрузились ли данные
        connect(Completable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                // Fires five seconds after every query change, whether or not any group has
                // arrived. A new query restarts the wait through the next connect.
                viewState.checkEmptyAdapter()
            })
    }

    /**
     * When openItem is true the item opens directly; otherwise the card is shown and the model is
     * passed along with its id, type and subType.
     */
    fun onItemClick(itemModel: ItemViewModel, openItem: Boolean) {
        if (openItem){
            itemScreenRouter.openItem(itemModel)
        } else {
            itemScreenRouter.showItemCard(
                router,
                itemModel.id,
                itemModel.type,
                itemModel.subType,
                false,
                itemModel
            )
        }
    }

    fun onCategoryClick(id: Int, contentType: ContentType, title: String){
        // Carries the current query into the list screen, so the category list is filtered by the
        // same text.
        router.navigateTo(Screens.ItemsList(id, contentType, currentSearchRequest, title))
    }

    /**
     * Each action is a bound reference to this presenter, so the view can trigger collection
     * changes without holding the interactors, except for the download interactor passed in.
     */
    fun onParamsButtonClick(itemModel: ItemViewModel, view: WeakReference<View>) {
        viewState.showContextMenuForItem(
            itemModel = itemModel,
            view = view,
            addItemToWishlist = this::addItemToWishlist,
            addItemToArchive = this::addItemToArchive,
            removeItemFromWishlist = this::removeItemFromWishlist,
            removeItemFromArchive = this::removeItemFromArchive,
            removeItemFromInventory = this::removeItemFromInventory,
            deleteFile = this::deleteFile,
            showItemCard = this::showItemCard,
            downloadItemInteractor = downloadItemInteractor
        )
    }

    /**
     * Download a book
     */
    fun startDownloadBook(itemId: Int) {
        downloadItemInteractor.downloadItem(itemId)
    }

    /**
     * Stop downloading a book
     */
    fun stopDownloadBook(itemId: Int) {
        downloadItemInteractor.cancelDownload(itemId)
    }

    fun onSearchFieldFocusChanged(hasFocus: Boolean){
        searchFieldHasFocus = hasFocus
        // A new focus state means the scroll position must be corrected again.
        scrollPositionCorrected = false
    }

    fun onBackPressed(): Boolean {
        // Returning true tells the caller that back was handled by clearing the field's focus.
        // False leaves the back press to the caller.
        return if (searchFieldHasFocus){
            viewState.setSearchFieldFocused(false)
            true
        } else {
            false
        }
    }


    /**
     * On success the item counts as both purchased and archived. On failure only archived is reset
     * to false.
     */
    private fun addItemToArchive(filesPath: String, itemModel: ItemViewModel) {
        connect(
            myCollectionInteractor.deleteItemFromDeviceAndAddItToArchive(filesPath, itemModel, downloadItemInteractor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        itemModel.purchased = true
                        itemModel.archived = true
                    },
                    {
                        DebugUtil.printStackTrace(it)
                        itemModel.archived = false
                    }
                )
        )
    }

    /**
     * On failure inWishlist is forced to false rather than left as it was.
     */
    private fun addItemToWishlist(itemModel: ItemViewModel) {
        connect(
            myCollectionInteractor.addItemToWishlist(itemModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        itemModel.inWishlist = true
                    },
                    {
                        DebugUtil.printStackTrace(it)
                        itemModel.inWishlist = false
                    }
                )
        )
    }

    private fun removeItemFromWishlist(itemModel: ItemViewModel) {
        connect(
            myCollectionInteractor.removeItemFromWishlist(itemModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // On failure the flag is left unchanged; the error is only printed.
                        itemModel.inWishlist = false
                    },
                    {
                        DebugUtil.printStackTrace(it)
                    }
                )
        )
    }

    private fun removeItemFromArchive(itemModel: ItemViewModel) {
        connect(
            myCollectionInteractor.removeItemFromArchiveAndAddItToMyCollection(itemModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    //на успех
                    { itemModel.archived = false },
                    //на ошибку
                    { DebugUtil.printStackTrace(it) }
                )
        )
    }

    /**
     * Keeps one live progress stream per item for this screen; the interactor's registry is kept
     * in step with it.
     */
    private fun initDownloadSubscriber(itemId: Int) {
        connect(downloadItemInteractor.observeProgress(itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnCancel {
                // Runs when the subscription is disposed. It resets the item's progress in the
                // view and drops the registry entry, so a later search can subscribe again.
                viewState.updateItemDownloadProgress(itemId, 0f, "3")
                downloadItemInteractor.removeSubscription(itemId, presenterTag)
            }
            .doOnComplete {
                // A completed stream shows the finished state with zero progress.
                viewState.updateItemDownloadProgress(itemId, 0f, UiUtil.STATE_FINISHED)
            }
            .subscribe(
                { (contentId: Int, progress: Float, progressState: String) ->
                    viewState.updateItemDownloadProgress(contentId, progress, progressState)
                },
                { error ->
                    //если ошибка
                    when(ErrorType.getEnumFromString(error.message)){
                        // The error message is mapped to an ErrorType. Only lack of free space and
                        // missing internet are shown; the latter offers a retry that starts the
                        // download again.
                        ErrorType.NO_FREE_SPACE -> {
                            viewState.showError(ErrorType.NO_FREE_SPACE)
                        }
                        ErrorType.INTERNET_NOT_AVAILABLE_WITH_ACTION -> {
                            viewState.showError(ErrorType.INTERNET_NOT_AVAILABLE_WITH_ACTION) {
                                downloadItemInteractor.downloadItem(itemId)
                            }
                        }
                        else -> {}
                        //другие типы ошибок неактуальны для конкретно этого метода
                    }

                    //переподписываемся на обновления прогресса с помощью отписки и повторной подписки
                    viewState.updateItemDownloadProgress(itemId, 0f, "3")
                    // After any error the old registration is removed and a new stream is started
                    // by recursion, so an error never ends progress tracking for the item.
                    downloadItemInteractor.removeSubscription(itemId, presenterTag)
                    initDownloadSubscriber(itemId)
                }
            )
        ).also {
            // Registration happens after subscribing, with the disposable that connect returns.
            downloadItemInteractor.addSubscription(itemId, it, presenterTag)
        }
    }

    /**
     * Unlike onItemClick, this card is opened without the item model.
     */
    private fun showItemCard(itemModel: ItemViewModel) {
        itemScreenRouter.showItemCard(
            router,
            itemModel.id,
            itemModel.type,
            itemModel.subType,
            false
        )
    }

    private fun removeItemFromInventory(filesPath: String, itemModel: ItemViewModel) {
        // The local files are always deleted, with an empty completion callback, whatever the
        // build type.
        myCollectionInteractor.deleteItemFromDevice(
            filesPath = filesPath,
            itemModel = itemModel,
            downloadItemInteractor = downloadItemInteractor,
            onComplete = {}
        )

        /* в RETAIL-сборке удаление с сервера не выполняется */
        if (BuildConfig.TALSALOR_BUILD_TYPE != TalsalorBuildType.RETAIL) {
            // Outside the RETAIL build the item is also removed from the server inventory, and
            // purchased is cleared only if that succeeds.
            connect(
                myCollectionInteractor.removeItemFromInventory(itemModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { itemModel.purchased = false },
                        { DebugUtil.printStackTrace(it) }
                    )
            )
        } else {
            // RETAIL builds only reset the item's progress display, using the same state string as
            // the progress error path.
            viewState.updateItemDownloadProgress(itemModel.id, 0f, "3")
        }
    }

    private fun deleteFile(filesPath: String, itemModel: ItemViewModel) {
        // Once the deletion completes, the progress subscription is rebuilt, both download flags
        // are cleared and the view redraws this one item.
        myCollectionInteractor.deleteItemFromDevice(
            filesPath = filesPath,
            itemModel = itemModel,
            downloadItemInteractor = downloadItemInteractor,
            onComplete = {
                downloadItemInteractor.removeSubscription(itemModel.id, presenterTag)
                initDownloadSubscriber(itemModel.id)

                itemModel.downloaded = false
                itemModel.downloading = false

                viewState.updateItem(itemModel)
            }
        )
    }
}
