/*
 * Reads and writes catalogue items and the user's inventory. Each item is stored as query columns
 * plus its whole view model as Moshi JSON. Every list read goes through loadItems, which parses
 * that JSON and then sets each item's purchased, wishlist and archived flags from the inventory
 * table and its read progress from progressDbRepository. Inventory and wishlist lists read ordered
 * ids first, fetch those items, restore the id order and page in memory.
 */
package ru.talsalor.data.repository.local.db

import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.db.InventoryDbModel
import ru.talsalor.data.model.domain.InventoryModel
import ru.talsalor.data.model.domain.ItemModel
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.environment.db.ContentDatabase
import ru.talsalor.environment.db.UserDatabase

/**
 * Items live in the content database, the inventory in the user database: inventory lists take
 * the item ids from one and the items from the other. An item without an inventory row has no
 * flags set.
 */
class ItemDbRepositoryImpl(
    private val contentDatabase: ContentDatabase,
    private val userDatabase: UserDatabase,
    private val progressDbRepository: ProgressDbRepository
) : ItemDbRepository {

    private val itemDao = contentDatabase.itemDao()
    private val inventoryDao = userDatabase.inventoryDao()
    /**
     * The same adapter writes the json column in saveItems and parses it back in toItemViewModels,
     * so ItemViewModel fields that have no column of their own still survive a save and load.
     */
    private val itemAdapter = Moshi.Builder().build().adapter(ItemViewModel::class.java)

    /**
     * A null type from the DAO becomes ItemType.UNKNOWN's value instead of an error.
     */
    override fun getItemTypeById(itemId: Int): Single<String> =
        Single.fromCallable { itemDao.getItemTypeById(itemId) ?: ItemType.UNKNOWN.value }

    override fun getItemById(itemId: Int): Observable<List<ItemModel>> =
        Observable.fromCallable { itemDao.getItemById(itemId) }

    override fun saveItems(items: List<ItemViewModel>): Completable =
        Completable.fromAction {
            itemDao.insertItems(items.map {
                // Categories are stored with a comma at both ends, so [3, 17] becomes ",3,17," and
                // every id is fenced by commas. getItemsByCategory's pattern "%,3,%" then matches
                // 3 but not 13 or 31. An item with no categories gets ",," and matches no
                // category.
                ItemModel(it.id, it.type.value, it.name, it.inAppId, it.categories.joinToString(",", ",", ","),
                    it.popularity, it.createdAt, itemAdapter.toJson(it))
            })
        }

    override fun getItemsByIds(ids: List<Int>): Single<List<ItemViewModel>> =
        loadItems { itemDao.getItemsByIds(ids).inOrderOf(ids) }

    override fun getItemsByGoogleIds(googleIds: List<String>): Single<List<ItemViewModel>> =
        loadItems { itemDao.getItemsByGoogleIds(googleIds).toItemViewModels() }

    override fun getItemsByCategory(categoryId: Int, limit: Int, offset: Int): Single<List<ItemViewModel>> =
        loadItems { itemDao.getItemsByCategory("%,$categoryId,%", limit, offset).toItemViewModels() }

    override fun getLatestItems(types: List<ItemType>, limit: Int, offset: Int): Single<List<ItemViewModel>> =
        loadItems { itemDao.getLatestItems(types.map { it.value }, limit, offset).toItemViewModels() }

    override fun getMostReadableItems(types: List<ItemType>, limit: Int, offset: Int): Single<List<ItemViewModel>> =
        loadItems { itemDao.getMostReadableItems(types.map { it.value }, limit, offset).toItemViewModels() }

    override fun searchItems(query: String): Single<List<ItemViewModel>> =
        loadItems {
            // Reads every stored item and filters in memory, ignoring case. An item matches when
            // the query occurs in its name, in any creator's name or in any tag. There is no
            // limit, so the result is as large as the match.
            itemDao.getAllItems().toItemViewModels().filter { item ->
                item.name.contains(query, true) || item.creators.any { it.name.contains(query, true) } ||
                        item.tags.any { it.contains(query, true) }
            }
        }

    /** Newest in the inventory first. */
    override fun getInventoryItems(types: List<ItemType>, archived: Boolean, limit: Int, offset: Int): Single<List<ItemViewModel>> =
        loadItems {
            val ids = inventoryDao.getPurchasedItemIdsByArchived(archived)
            // Paging happens here, after ordering and type filtering. With offset 20 and limit 10
            // the result is positions 20 to 29 of the ordered list. Ids whose item has another
            // type are dropped before counting.
            itemDao.getItemsByIdsAndTypes(ids, types.map { it.value }).inOrderOf(ids).drop(offset).take(limit)
        }

    /** Newest in the wishlist first. */
    override fun getWishlistItems(limit: Int, offset: Int): Single<List<ItemViewModel>> =
        loadItems {
            val ids = inventoryDao.getWishlistItemIds()
            itemDao.getItemsByIds(ids).inOrderOf(ids).drop(offset).take(limit)
        }

    /** The stored items with read progress, owned or not; the last read first. */
    override fun getConsumedItems(count: Int): Single<List<ItemViewModel>> =
        loadItems { itemDao.getItemsByIds(userDatabase.progressDao().getAllProgress().map { it.itemId }).toItemViewModels() }
            .map { items ->
                items.filter { it.readProgress.isNotEmpty() }
                    .sortedByDescending { item -> item.readProgress.maxOf { it.updatedAt } }
                    .take(count)
            }

    override fun getInventory(itemId: Int): Single<List<InventoryModel>> =
        Single.fromCallable {
            inventoryDao.getInventory(itemId).map {
                InventoryModel(it.itemId, it.purchased, it.inWishlist, it.archived, it.pending, it.updatedAt)
            }
        }

    override fun replaceInventory(inventory: List<InventoryModel>): Completable =
        Completable.fromAction {
            // Delete and insert share one transaction, so a failing insert rolls the delete back
            // and the old inventory stays.
            userDatabase.runInTransaction(Runnable {
                inventoryDao.deleteInventory()
                inventoryDao.insertInventory(inventory.map { it.toInventoryDbModel() })
            })
        }

    /** Items not in the inventory yet get a row with only the wishlist flag. */
    override fun replaceWishlist(itemIds: List<Int>): Completable =
        Completable.fromAction {
            // Both steps share one transaction. Rows added by insertInventoryIfAbsent have
            // purchased, archived and pending false and updatedAt 0.
            userDatabase.runInTransaction(Runnable {
                inventoryDao.setWishlist(itemIds)
                inventoryDao.insertInventoryIfAbsent(itemIds.map { InventoryDbModel(it, false, true, false, false, 0L) })
            })
        }

    override fun updateInventory(inventory: InventoryModel): Completable =
        Completable.fromAction { inventoryDao.insertInventory(listOf(inventory.toInventoryDbModel())) }

    override fun clearAllDatabases(): Completable =
        Completable.fromAction {
            // The two databases are cleared one after the other, not in one transaction. If the
            // second clear fails, the first is already empty.
            contentDatabase.clearAllTables()
            userDatabase.clearAllTables()
        }

    /** The queried items with the stored inventory flags and read progress set. */
    private fun loadItems(query: () -> List<ItemViewModel>): Single<List<ItemViewModel>> =
        Single.fromCallable(query).zipWith(progressDbRepository.getAllProgress(), ::withUserData)

    /**
     * Runs as the zip function of loadItems, so the inventory table is read only after both the
     * item query and the progress have arrived. Items are changed in place, and the same list is
     * returned.
     */
    private fun withUserData(items: List<ItemViewModel>, progress: List<ItemProgressModel>): List<ItemViewModel> {
        val inventory = inventoryDao.getAllInventory().associateBy { it.itemId }
        // Progress is grouped into lists because one item can have several progress rows.
        val progressByItem = progress.groupBy { it.itemId }
        return items.onEach { item ->
            val itemInventory = inventory[item.id]
            item.purchased = itemInventory?.purchased ?: false
            item.inWishlist = itemInventory?.inWishlist ?: false
            item.archived = itemInventory?.archived ?: false
            item.readProgress = progressByItem[item.id] ?: emptyList()
        }
    }

    /**
     * A stored JSON that parses to null throws here, which fails the whole Single instead of
     * skipping the item.
     */
    private fun List<ItemModel>.toItemViewModels() = map { itemAdapter.fromJson(it.json)!! }

    /** In the order of ids (a query by ids gives them in the table's order). */
    private fun List<ItemModel>.inOrderOf(ids: List<Int>) = sortedBy { ids.indexOf(it.id) }.toItemViewModels()

    private fun InventoryModel.toInventoryDbModel() =
        InventoryDbModel(itemId, purchased, inWishlist, archived, pending, updatedAt)
}
