/*
 * Builds the user's collection as one stream of item groups, moves single items between wishlist,
 * archive and inventory, and deletes downloaded files of an item. loadMyCollection subscribes to
 * eight group queries together and merges what they emit, so groups arrive in whatever order the
 * sources produce them. Each list move passes the item's identifiers and a different ActionType to
 * InventoryInteractor.execute. File deletion runs DeleteSelectedTask on the AsyncTask thread pool,
 * but only when DownloadItemInteractor reports the item's file as downloaded.
 */
package ru.talsalor.domain.interactors

import android.os.AsyncTask

import com.f2prateek.rx.preferences2.RxSharedPreferences

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.interactors.interfaces.MyCollectionInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.usecases.inventory.interfaces.GetConsumedItemsUseCase
import ru.talsalor.domain.usecases.inventory.interfaces.GetInventoryItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.domain.usecases.wishlist.interfaces.GetWishlistItemsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.other.background.DeleteSelectedTask

/**
 * Keeps no mutable state: each call builds its result from the injected use cases and interactors,
 * and settings is used only to construct the deletion task.
 */
class MyCollectionInteractorImpl(
    private val getConsumedItemsUseCase: GetConsumedItemsUseCase,
    private val getInventoryItemsUseCase: GetInventoryItemsUseCase,
    private val getWishlistItemsUseCase: GetWishlistItemsUseCase,
    private val getItemsByIdsUseCase: GetItemsByIdsUseCase,
    private val inventoryInteractor: InventoryInteractor,
    private val rxSharedPreferences: RxSharedPreferences,
    private val progressInteractor: ProgressInteractor,
    private val settings: Settings
) : MyCollectionInteractor {

    companion object {
        // Собираем последние потребленные материалы
        private const val INITIAL_LAST_CONSUMED_ITEMS_COUNT = 10

        // Количество получаемых элементов для каждой группы
        private const val INITIAL_ITEM_COUNT = 20

        // Смещение для получаемых данных
        private const val INITIAL_OFFSET = 0
    }

    /**
     * Merges one consumed query, six inventory queries and one wishlist query, all with the same
     * sourceType. Each inventory query asks for the first page of one ContentType, for example
     * MY_AUDIOS with 20 items at offset 0. The merged stream completes only after all eight
     * sources complete, and an error from any one of them ends it and drops the groups still
     * pending.
     */
    override fun loadMyCollection(sourceType: SourceType): Observable<ItemGroupModel> =
        getConsumedItemsUseCase.execute(INITIAL_LAST_CONSUMED_ITEMS_COUNT, sourceType)
            .mergeWith(
                getInventoryItemsUseCase.execute(
                    INITIAL_ITEM_COUNT,
                    INITIAL_OFFSET,
                    ContentType.MY_BOOKS_AND_HYBRIDS,
                    sourceType
                )
            )
            .mergeWith(
                getInventoryItemsUseCase.execute(
                    INITIAL_ITEM_COUNT,
                    INITIAL_OFFSET,
                    ContentType.MY_AUDIOS,
                    sourceType
                )
            ).mergeWith(
                getInventoryItemsUseCase.execute(
                    INITIAL_ITEM_COUNT,
                    INITIAL_OFFSET,
                    ContentType.MY_COURSES,
                    sourceType
                )
            ).mergeWith(
                getInventoryItemsUseCase.execute(
                    INITIAL_ITEM_COUNT,
                    INITIAL_OFFSET,
                    ContentType.MY_VIDEOS,
                    sourceType
                )
            ).mergeWith(
                getInventoryItemsUseCase.execute(
                    INITIAL_ITEM_COUNT,
                    INITIAL_OFFSET,
                    ContentType.MY_DOCUMENTS,
                    sourceType
                )
            )
            .mergeWith(
                getWishlistItemsUseCase.execute(
                    INITIAL_ITEM_COUNT,
                    INITIAL_OFFSET,
                    sourceType
                )
            ).mergeWith(
                getInventoryItemsUseCase.execute(
                    INITIAL_ITEM_COUNT, INITIAL_OFFSET, ContentType.ARCHIVE, sourceType
                )
            )

    /**
     * Wraps the id in a one-element list for the batch lookup and keeps only the first emitted
     * list. If the lookup completes without emitting anything, the Single yields an empty list
     * instead of failing.
     */
    override fun getItemById(itemId: Int): Single<List<ItemViewModel>> =
        getItemsByIdsUseCase.execute(listOf(itemId)).first(emptyList())

    /**
     * Returns the database progress stream from ProgressInteractor, passing on every update it
     * emits.
     */
    override fun loadProgress(sourceType: SourceType): Observable<ItemProgressModel> =
        progressInteractor.observeProgressFromDb()

    override fun deleteItemFromDeviceAndAddItToArchive(
        filesPath: String,
        itemModel: ItemViewModel,
        downloadItemInteractor: DownloadItemInteractor
    ): Completable {
        // The device deletion starts here, when the method is called, with a no-op callback. It is
        // not part of the returned Completable, so the caller never learns when it finishes.
        deleteItemFromDevice(filesPath, itemModel, downloadItemInteractor) {}
        return addItemToArchive(itemModel)
    }

    /**
     * Each list change below sends the item's id, inAppId, type and the whole model to
     * InventoryInteractor.execute; only the ActionType differs, here PUT_TO_WISHLIST.
     */
    override fun addItemToWishlist(itemModel: ItemViewModel): Completable =
        inventoryInteractor.execute(
            itemModel.id,
            itemModel.inAppId,
            itemModel.type,
            InventoryInteractor.ActionType.PUT_TO_WISHLIST,
            itemModel
        )

    override fun removeItemFromWishlist(itemModel: ItemViewModel): Completable =
        inventoryInteractor.execute(
            itemModel.id,
            itemModel.inAppId,
            itemModel.type,
            InventoryInteractor.ActionType.REMOVE_FROM_WISHLIST,
            itemModel
        )

    /**
     * Unlike deleteItemFromDeviceAndAddItToArchive, this leaves the downloaded files on the
     * device.
     */
    override fun addItemToArchive(itemModel: ItemViewModel): Completable =
        inventoryInteractor.execute(
            itemModel.id,
            itemModel.inAppId,
            itemModel.type,
            InventoryInteractor.ActionType.PUT_TO_ARCHIVE,
            itemModel
        )

    /**
     * Sends only REMOVE_FROM_ARCHIVE; no separate add action is issued here.
     */
    override fun removeItemFromArchiveAndAddItToMyCollection(itemModel: ItemViewModel): Completable =
        inventoryInteractor.execute(
            itemModel.id,
            itemModel.inAppId,
            itemModel.type,
            InventoryInteractor.ActionType.REMOVE_FROM_ARCHIVE,
            itemModel
        )

    /**
     * Sends REMOVE_FROM_INVENTORY and starts no file deletion.
     */
    override fun removeItemFromInventory(itemModel: ItemViewModel): Completable =
        inventoryInteractor.execute(
            itemModel.id,
            itemModel.inAppId,
            itemModel.type,
            InventoryInteractor.ActionType.REMOVE_FROM_INVENTORY,
            itemModel
        )

    /**
     * When a file exists, onComplete is handed to the task as its finish callback; when none does,
     * it is called directly.
     */
    override fun deleteItemFromDevice(
        filesPath: String,
        itemModel: ItemViewModel,
        downloadItemInteractor: DownloadItemInteractor,
        onComplete: () -> Unit
    ) {
        // Checking first avoids starting a background task for an item that has nothing on the
        // device.
        if (downloadItemInteractor.isItemFileDownloaded(itemModel)) {
            // The task gets a one-element id list, with null in place of the model list and the
            // update callback. THREAD_POOL_EXECUTOR lets it run in parallel with other AsyncTasks
            // instead of waiting in the default serial queue.
            DeleteSelectedTask(
                settings = settings,
                filesPath = filesPath,
                itemIdList = arrayListOf(itemModel.id),
                itemViewModelList = null,
                updateDataCallback = null,
                finishCallback = onComplete
            ).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR
            )
        } else {
            // On this path onComplete runs synchronously on the calling thread, before this method
            // returns.
            onComplete()
        }
    }
}
