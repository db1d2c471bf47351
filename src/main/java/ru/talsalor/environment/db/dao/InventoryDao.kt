/*
 * The user's inventory rows: purchased, archived and wishlist flags per item.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.talsalor.data.model.db.InventoryDbModel

@Dao
interface InventoryDao {

    @Query("SELECT * FROM inventory WHERE itemId = :itemId")
    fun getInventory(itemId: Int): List<InventoryDbModel>

    @Query("SELECT * FROM inventory")
    fun getAllInventory(): List<InventoryDbModel>

    /**
     * Newest updatedAt first; archived picks either the archived or the active purchases.
     */
    @Query("SELECT itemId FROM inventory WHERE purchased = 1 AND archived = :archived ORDER BY updatedAt DESC")
    fun getPurchasedItemIdsByArchived(archived: Boolean): List<Int>

    @Query("SELECT itemId FROM inventory WHERE inWishlist = 1 ORDER BY updatedAt DESC")
    fun getWishlistItemIds(): List<Int>

    /**
     * Overwrites rows with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInventory(inventory: List<InventoryDbModel>)

    /** Items not stored yet get a row; stored ones keep theirs. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertInventoryIfAbsent(inventory: List<InventoryDbModel>)

    /**
     * Touches every row: inWishlist becomes true only for listed ids, e.g. rows 3 and 4 with list
     * [3, 5] give 3 true, 4 false; id 5 gets no row.
     */
    @Query("UPDATE inventory SET inWishlist = itemId IN (:itemIds)")
    fun setWishlist(itemIds: List<Int>)

    /**
     * Clears all rows.
     */
    @Query("DELETE FROM inventory")
    fun deleteInventory()
}
