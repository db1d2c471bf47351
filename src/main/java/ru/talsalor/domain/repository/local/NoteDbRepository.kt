package ru.talsalor.domain.repository.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.NoteModel

/**
 * Notes kept on the device. A change made offline is stored unsynced (a note added offline gets a
 * negative local id; one deleted offline is kept hidden) until the next sync sends it.
 */
interface NoteDbRepository {
    /** The highest stored note id, as a one-element list (empty when none). */
    fun getLastId(): Single<List<Int>>
    fun getNotes(itemId: Int): Single<List<NoteModel>>
    /** Stores (or replaces, same id) the note; synced tells whether the server has it. Gives its id. */
    fun addNote(note: NoteModel, synced: Boolean): Single<Int>
    fun deleteNote(noteId: Int, synced: Boolean): Completable
    fun getUnsyncedNotes(): Single<List<NoteModel>>
    fun getUnsyncedDeletedNoteIds(): Single<List<Int>>
    /** Replaces every stored note with the server's. */
    fun replaceNotes(notes: List<NoteModel>): Completable
}
