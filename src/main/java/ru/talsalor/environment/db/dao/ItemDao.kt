/*
 * Queries over the cached catalogue items, with paging by limit and offset.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.talsalor.data.model.domain.ItemModel

@Dao
interface ItemDao {

    /**
     * Null when no item has this id.
     */
    @Query("SELECT type FROM items WHERE id = :itemId")
    fun getItemTypeById(itemId: Int): String?

    @Query("SELECT * FROM items WHERE id = :itemId")
    fun getItemById(itemId: Int): List<ItemModel>

    @Query("SELECT * FROM items")
    fun getAllItems(): List<ItemModel>

    @Query("SELECT * FROM items WHERE id IN (:ids)")
    fun getItemsByIds(ids: List<Int>): List<ItemModel>

    /**
     * Both filters must match; an item whose type is not listed is skipped.
     */
    @Query("SELECT * FROM items WHERE id IN (:ids) AND type IN (:types)")
    fun getItemsByIdsAndTypes(ids: List<Int>, types: List<String>): List<ItemModel>

    /**
     * Matches the store's in-app id column, not the item id.
     */
    @Query("SELECT * FROM items WHERE inAppId IN (:googleIds)")
    fun getItemsByGoogleIds(googleIds: List<String>): List<ItemModel>

    /** categoryPattern is "%,id,%" (see ItemModel.categories); newest first. */
    @Query("SELECT * FROM items WHERE categories LIKE :categoryPattern ORDER BY createdAt DESC LIMIT :limit OFFSET :offset")
    fun getItemsByCategory(categoryPattern: String, limit: Int, offset: Int): List<ItemModel>

    /**
     * Newest first; paging by offset, e.g. limit 20 and offset 40 gives items 41 to 60.
     */
    @Query("SELECT * FROM items WHERE type IN (:types) ORDER BY createdAt DESC LIMIT :limit OFFSET :offset")
    fun getLatestItems(types: List<String>, limit: Int, offset: Int): List<ItemModel>

    /**
     * Sorted by popularity, highest first, with the same limit and offset paging.
     */
    @Query("SELECT * FROM items WHERE type IN (:types) ORDER BY popularity DESC LIMIT :limit OFFSET :offset")
    fun getMostReadableItems(types: List<String>, limit: Int, offset: Int): List<ItemModel>

    /**
     * Items with existing ids are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertItems(items: List<ItemModel>)
}
