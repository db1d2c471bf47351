/*
 * Stores reading notes in the user database and tracks which ones still have to reach the server.
 * Notes created offline get negative ids from addNote. A deletion that has not been sent only
 * marks the row. getUnsyncedNotes and getUnsyncedDeletedNoteIds hand the pending work to the
 * caller. replaceNotes overwrites everything with the given notes, so pending changes must be read
 * before it is called.
 */
package ru.talsalor.data.repository.local.db

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable
import ru.talsalor.data.model.db.NoteDbModel
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.repository.local.NoteDbRepository
import ru.talsalor.environment.db.UserDatabase

class NoteDbRepositoryImpl(private val db: UserDatabase) : NoteDbRepository {

    private val noteDao = db.noteDao()

    override fun getLastId(): Single<List<Int>> =
        Single.fromCallable { noteDao.getLastId() }

    override fun getNotes(itemId: Int): Single<List<NoteModel>> =
        Single.fromCallable { noteDao.getNotes(itemId).map { it.toNoteModel() } }

    /** A new note (id 0) added offline gets the next negative local id. */
    override fun addNote(note: NoteModel, synced: Boolean): Single<Int> =
        Single.fromCallable {
            db.runInTransaction(Callable {
                // Only an offline new note gets a local id, and minOf with 0 keeps it below zero.
                // A lowest stored id of 5 gives -1, a lowest of -3 gives -4, and an empty table
                // gives -1. Reading the minimum and inserting inside one transaction keeps two
                // adds from taking the same id.
                val id = if (note.id == 0 && !synced) minOf(noteDao.getMinId() ?: 0, 0) - 1 else note.id
                noteDao.insertNotes(listOf(note.toNoteDbModel(id, synced)))
                id
            })
        }

    /** A note deleted offline stays, hidden, until the deletion is sent; one the server never had goes. */
    override fun deleteNote(noteId: Int, synced: Boolean): Completable =
        Completable.fromAction {
            if (synced || noteId < 0) noteDao.deleteNote(noteId) else noteDao.markNoteDeleted(noteId)
        }

    override fun getUnsyncedNotes(): Single<List<NoteModel>> =
        Single.fromCallable { noteDao.getUnsyncedNotes().map { it.toNoteModel() } }

    override fun getUnsyncedDeletedNoteIds(): Single<List<Int>> =
        Single.fromCallable { noteDao.getDeletedNoteIds() }

    override fun replaceNotes(notes: List<NoteModel>): Completable =
        Completable.fromAction {
            db.runInTransaction(Runnable {
                noteDao.deleteNotes()
                // Every note written here is flagged synced, and any unsent local note is gone
                // afterwards.
                noteDao.insertNotes(notes.map { it.toNoteDbModel(it.id, true) })
            })
        }

    private fun NoteDbModel.toNoteModel() = NoteModel(id, itemId, cfi, name, text, chapterNumber)

    private fun NoteModel.toNoteDbModel(id: Int, synced: Boolean) =
        NoteDbModel(id, itemId, cfi, name, text, chapterNumber, synced, false)
}
