/*
 * Backs the user's collection. It loads grouped items and progress from a chosen source, and moves
 * items between collection, wishlist and archive or off the device.
 */
package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.SourceType

interface MyCollectionInteractor {
    /**
     * Groups arrive one per emission, not as a single list.
     */
    fun loadMyCollection(sourceType: SourceType): Observable<ItemGroupModel>
    fun getItemById(itemId: Int): Single<List<ItemViewModel>>
    /**
     * Emits one progress per item, whereas ProgressInteractor.getAllProgress gives them as one
     * list.
     */
    fun loadProgress(sourceType: SourceType): Observable<ItemProgressModel>
    fun deleteItemFromDeviceAndAddItToArchive(
        filesPath: String,
        itemModel: ItemViewModel,
        downloadItemInteractor: DownloadItemInteractor
    ): Completable
    fun addItemToWishlist(itemModel: ItemViewModel): Completable
    fun removeItemFromWishlist(itemModel: ItemViewModel): Completable
    fun addItemToArchive(itemModel: ItemViewModel): Completable
    fun removeItemFromArchiveAndAddItToMyCollection(itemModel: ItemViewModel): Completable
    fun removeItemFromInventory(itemModel: ItemViewModel): Completable
    /**
     * Like its ItemsListInteractor counterpart, it reports completion through the callback, not a
     * Completable.
     */
    fun deleteItemFromDevice(
        filesPath: String,
        itemModel: ItemViewModel,
        downloadItemInteractor: DownloadItemInteractor,
        onComplete: () -> Unit
    )
}
