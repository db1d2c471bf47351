package ru.talsalor.data.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored bookmark; synced and deleted as for NoteDbModel.
 */
@Entity(tableName = "bookmarks")
data class BookmarkDbModel(
    @PrimaryKey val id: Int,
    val itemId: Int,
    val cfi: String,
    val chapterNumber: Int,
    val synced: Boolean,
    val deleted: Boolean
)
