package ru.talsalor.data.model.domain

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An item as the content database keeps it: the columns that lists are queried by, and the whole
 * item (ItemViewModel JSON) for showing it. categories is ",1,5," so that one category matches
 * "%,5,%"; popularity and createdAt order the most-read and latest lists.
 */
@Entity(tableName = "items")
data class ItemModel(
    @PrimaryKey val id: Int,
    val type: String,
    val name: String,
    val inAppId: String?,
    val categories: String,
    val popularity: Int,
    val createdAt: Long,
    val json: String
)
