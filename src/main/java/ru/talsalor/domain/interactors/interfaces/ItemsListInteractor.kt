/*
 * Feeds item lists: single items, list content from a chosen source, server pages, categories, and
 * the inventory, wishlist, archive and delete-from-device actions on an item.
 */
package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.SourceType

interface ItemsListInteractor {
    /**
     * The item arrives wrapped in a list rather than as a nullable value.
     */
    fun getItemById(itemId: Int): Single<List<ItemViewModel>>
    /**
     * Unlike getItemsPage, this emits as an Observable and takes the source from the caller.
     */
    fun getItemsListContent(searchQuery: String, contentType: ContentType, sourceType: SourceType): Observable<List<ItemViewModel>>
    /** One page of a list that the server holds. */
    fun getItemsPage(
        contentType: ContentType,
        extraId: Int,
        searchQuery: String,
        filterTypes: List<FilterType>,
        limit: Int,
        offset: Int
    ): Single<List<ItemViewModel>>
    fun getCategoryById(categoryId: Int): Observable<List<CategoryModel>>
    fun putItemToInventory(itemModel: ItemViewModel): Completable
    fun putItemToWishlist(itemModel: ItemViewModel): Completable
    fun removeItemFromWishlist(itemModel: ItemViewModel): Completable
    fun removeItemFromArchiveAndAddItToMyCollection(itemModel: ItemViewModel): Completable
    fun removeItemFromInventory(itemModel: ItemViewModel): Completable
    /**
     * The caller supplies the DownloadItemInteractor; this interface holds none of its own.
     */
    fun deleteItemFromDeviceAndAddItToArchive(
        filesPath: String,
        itemModel: ItemViewModel,
        downloadItemInteractor: DownloadItemInteractor
    ): Completable
    /**
     * Returns nothing. Completion is reported only through onComplete, not through a Completable.
     */
    fun deleteItemFromDevice(
        filesPath: String,
        itemModel: ItemViewModel,
        downloadItemInteractor: DownloadItemInteractor,
        onComplete: () -> Unit
    )
}
