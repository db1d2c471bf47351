/*
 * Drives the my-collection tab. It loads the user's item groups, marks which items are downloaded,
 * sorts the groups by content type and shows them. Each menu action becomes an interactor
 * Completable, and its success reloads the list, so the view ends with the data read after the
 * change. The running load is kept in collectionDisposable and disconnected before the next one
 * starts, so only one load is held at a time. Single items open through the item router, and whole
 * groups open through the Cicerone router.
 */
package ru.talsalor.component.mycollection

import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import moxy.InjectViewState
import ru.talsalor.BuildConfig
import ru.talsalor.Screens
import ru.talsalor.TalsalorBuildType
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.MyCollectionInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.ItemFilesUtils
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.presentation.global.BasePresenter
import ru.talsalor.presentation.global.ErrorType

/**
 * The user's collection: from the server when online, else from the database; reloaded when the
 * tab is shown again and after each change of an item.
 */
@InjectViewState
class MyCollectionPresenter(
    private val interactor: MyCollectionInteractor,
    updateAccountInteractor: UpdateAccountInteractor,
    private val itemRouter: ItemScreenRouter,
    private val downloadInteractor: DownloadItemInteractor,
    billingInteractor: BillingInteractor,
    private val networkStateReceiver: NetworkStateReceiver,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<MyCollectionView>(resourcesRepository, analyticsInteractor, settings) {

    /**
     * The subscription of the latest load, kept so the next load can disconnect it first; null
     * before the first load.
     */
    private var collectionDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Only the first attach loads here; a view attaching later gets the last showGroups
        // replayed by its view state.
        loadMyCollection()
    }

    /**
     * Rereads the collection each time the tab is shown.
     */
    fun onShown() = loadMyCollection()

    fun onItemClick(itemModel: ItemViewModel) = itemRouter.openItem(itemModel)

    fun onGroupClick(group: ItemGroupModel, title: String) =
        router.navigateTo(Screens.ItemsList(contentType = group.contentType, categoryName = title))

    /**
     * File deletion and the move to the archive run as one Completable; the list reloads only when
     * it completes.
     */
    fun addItemToArchive(itemModel: ItemViewModel) =
        change(interactor.deleteItemFromDeviceAndAddItToArchive(filesPath(itemModel), itemModel, downloadInteractor))

    fun removeItemFromArchive(itemModel: ItemViewModel) = change(interactor.removeItemFromArchiveAndAddItToMyCollection(itemModel))

    fun addItemToWishlist(itemModel: ItemViewModel) = change(interactor.addItemToWishlist(itemModel))

    fun removeItemFromWishlist(itemModel: ItemViewModel) = change(interactor.removeItemFromWishlist(itemModel))

    /** As on the other tabs, the retail build removes only the file, not the item from the server. */
    fun removeItemFromInventory(itemModel: ItemViewModel) {
        deleteFile(itemModel)
        // deleteFile's callback and a completed change both call loadMyCollection, so outside
        // retail builds two loads can start; each one disconnects the one before it.
        if (BuildConfig.TALSALOR_BUILD_TYPE != TalsalorBuildType.RETAIL) change(interactor.removeItemFromInventory(itemModel))
    }

    /**
     * The trailing lambda reloads the list whenever the interactor invokes it.
     */
    fun deleteFile(itemModel: ItemViewModel) =
        interactor.deleteItemFromDevice(filesPath(itemModel), itemModel, downloadInteractor) { loadMyCollection() }

    /** The folder that holds the items' folders. */
    private fun filesPath(itemModel: ItemViewModel) = File(ItemFilesUtils.getItemFilesFolderPath(itemModel.id)).parent.orEmpty()

    /**
     * The action runs on the io scheduler and its outcome is handled on the main thread. Success
     * reloads the list. Failure is logged and shown as the ErrorType parsed from the throwable's
     * message, which may be null.
     */
    private fun change(action: Completable) {
        connect(action.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::loadMyCollection) {
                DebugUtil.printStackTrace(it)
                // The mapping of the message, including a null one, is left to
                // ErrorType.getEnumFromString.
                viewState.showError(ErrorType.getEnumFromString(it.message))
            })
    }

    private fun loadMyCollection() {
        // The previous load is handed to disconnect so that it is dropped before another load
        // starts.
        collectionDisposable?.let { disconnect(it) }
        // The source is chosen once per load: the server when the internet is reachable, otherwise
        // the local database.
        val sourceType = if (networkStateReceiver.isInternetAvailable()) SourceType.NET else SourceType.DB
        // The downloaded flag is set per item on the io thread, so the file checks stay off the
        // main thread. toSortedList emits once, after the source completes, ordered by the content
        // type's enum ordinal. For example, groups arriving with ordinals 3, 0, 2 reach the view
        // as 0, 2, 3. A load error is only logged; the view keeps what it showed.
        collectionDisposable = connect(interactor.loadMyCollection(sourceType)
            .subscribeOn(Schedulers.io())
            .doOnNext { group -> group.items.forEach { it.downloaded = downloadInteractor.isItemFileDownloaded(it) } }
            .toSortedList(compareBy<ItemGroupModel> { it.contentType.ordinal })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewState.showGroups(it) }, { DebugUtil.printStackTrace(it) }))
    }
}
