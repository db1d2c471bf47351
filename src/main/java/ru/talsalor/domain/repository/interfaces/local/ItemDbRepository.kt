package ru.talsalor.domain.repository.interfaces.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.InventoryModel
import ru.talsalor.data.model.domain.ItemModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemType

/**
 * Items kept for offline use (content database) and the user's inventory of them (user
 * database). Items read from here carry the user's flags from the stored inventory and their
 * read progress.
 */
interface ItemDbRepository {
    fun getItemTypeById(itemId: Int): Single<String>
    fun getItemById(itemId: Int): Observable<List<ItemModel>>
    /** Stores (or replaces) the items as they came from the server. */
    fun saveItems(items: List<ItemViewModel>): Completable
    fun getItemsByIds(ids: List<Int>): Single<List<ItemViewModel>>
    fun getItemsByGoogleIds(googleIds: List<String>): Single<List<ItemViewModel>>
    fun getItemsByCategory(categoryId: Int, limit: Int, offset: Int): Single<List<ItemViewModel>>
    /** Items of these types, newest first. */
    fun getLatestItems(types: List<ItemType>, limit: Int, offset: Int): Single<List<ItemViewModel>>
    /** Items of these types, most read first. */
    fun getMostReadableItems(types: List<ItemType>, limit: Int, offset: Int): Single<List<ItemViewModel>>
    /** Items whose name, creators or tags contain the query, ignoring case. */
    fun searchItems(query: String): Single<List<ItemViewModel>>
    /** Owned items of these types, archived ones or the others. */
    fun getInventoryItems(types: List<ItemType>, archived: Boolean, limit: Int, offset: Int): Single<List<ItemViewModel>>
    fun getWishlistItems(limit: Int, offset: Int): Single<List<ItemViewModel>>
    /** Owned items by their last read progress, newest first. */
    fun getConsumedItems(count: Int): Single<List<ItemViewModel>>
    fun getInventory(itemId: Int): Single<List<InventoryModel>>
    /** Replaces the whole stored inventory (after a sync with the server). */
    fun replaceInventory(inventory: List<InventoryModel>): Completable
    /** Replaces the wishlist flags of the stored inventory. */
    fun replaceWishlist(itemIds: List<Int>): Completable
    fun updateInventory(inventory: InventoryModel): Completable
    /** Empties both databases (sign-out). */
    fun clearAllDatabases(): Completable
}
