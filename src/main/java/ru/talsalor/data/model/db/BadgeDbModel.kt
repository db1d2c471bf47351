/*
 * Room row of a badge, keyed by id; itemIds are the items carrying it.
 */
package ru.talsalor.data.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "badges")
data class BadgeDbModel(
    @PrimaryKey val id: Int,
    val name: String,
    val color: String,
    val itemIds: List<Int>
)
