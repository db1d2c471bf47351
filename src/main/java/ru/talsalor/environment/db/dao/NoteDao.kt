/*
 * Notes with soft deletion for syncing: markNoteDeleted queues a removal, getDeletedNoteIds lists
 * the queue, and deleteNote removes the row.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.talsalor.data.model.db.NoteDbModel

@Dao
interface NoteDao {

    /**
     * Empty when there are no notes, else holds just the highest id.
     */
    @Query("SELECT id FROM notes ORDER BY id DESC LIMIT 1")
    fun getLastId(): List<Int>

    /**
     * Null for an empty table.
     */
    @Query("SELECT MIN(id) FROM notes")
    fun getMinId(): Int?

    @Query("SELECT * FROM notes WHERE itemId = :itemId AND deleted = 0")
    fun getNotes(itemId: Int): List<NoteDbModel>

    /**
     * Soft-deleted notes are left out here.
     */
    @Query("SELECT * FROM notes WHERE synced = 0 AND deleted = 0")
    fun getUnsyncedNotes(): List<NoteDbModel>

    @Query("SELECT id FROM notes WHERE deleted = 1")
    fun getDeletedNoteIds(): List<Int>

    /**
     * A note with an existing id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotes(notes: List<NoteDbModel>)

    /**
     * Hides the note and marks it unsynced until deleteNote removes it.
     */
    @Query("UPDATE notes SET deleted = 1, synced = 0 WHERE id = :noteId")
    fun markNoteDeleted(noteId: Int)

    @Query("DELETE FROM notes WHERE id = :noteId")
    fun deleteNote(noteId: Int)

    @Query("DELETE FROM notes")
    fun deleteNotes()
}
