package ru.talsalor.data.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored relation of the user to one item (InventoryModel shape).
 */
@Entity(tableName = "inventory")
data class InventoryDbModel(
    @PrimaryKey val itemId: Int,
    val purchased: Boolean,
    val inWishlist: Boolean,
    val archived: Boolean,
    val pending: Boolean,
    val updatedAt: Long
)
