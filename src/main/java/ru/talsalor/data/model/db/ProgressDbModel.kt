package ru.talsalor.data.model.db

import androidx.room.Entity

/**
 * The stored progress of an item (ItemProgressModel shape), one for each item and type.
 */
@Entity(tableName = "progress", primaryKeys = ["itemId", "itemType"])
data class ProgressDbModel(
    val itemId: Int,
    val itemType: String,
    val percent: Double,
    val cfi: String?,
    val updatedAt: Long
)
