package ru.talsalor.data.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored note. synced is false for a change the server doesn't have yet; deleted marks a note
 * deleted offline, kept (hidden) until the deletion is sent.
 */
@Entity(tableName = "notes")
data class NoteDbModel(
    @PrimaryKey val id: Int,
    val itemId: Int,
    val cfi: String,
    val name: String,
    val text: String,
    val chapterNumber: Int,
    val synced: Boolean,
    val deleted: Boolean
)
