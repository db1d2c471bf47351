/*
 * Checks how NoteDbRepositoryImpl tracks notes changed while not synced. Adding a note with false
 * stores it as unsynced, and new offline notes get negative ids, -1 then -2 here. Deleting a note
 * the server had queues its id to be sent. replaceNotes then drops all of that state in favour of
 * the given server list.
 */
package ru.talsalor.data.repository.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.data.repository.local.db.NoteDbRepositoryImpl
import ru.talsalor.environment.db.UserDatabase

@RunWith(RobolectricTestRunner::class)
class NoteDbRepositoryImplTest {

    private val repository = NoteDbRepositoryImpl(UserDatabase.getInstance(RuntimeEnvironment.getApplication()))

    @After
    fun closeDatabase() = UserDatabase.destroyInstance()

    @Test
    fun offlineChangesStayUnsyncedUntilReplaced() {
        repository.replaceNotes(listOf(NoteModel(10, 1, "a", "first"), NoteModel(11, 1, "b", "second"))).run()

        // Offline notes passed with id 0 get ids -1, then -2.
        assertEquals(-1, repository.addNote(NoteModel(0, 1, "c", "offline"), false).get())
        assertEquals(-2, repository.addNote(NoteModel(0, 1, "d", "offline too"), false).get())
        // Re-adding id 10 with false overwrites the stored note, which then counts as unsynced.
        repository.addNote(NoteModel(10, 1, "a", "renamed"), false).get()
        repository.deleteNote(11, false).run()
        repository.deleteNote(-2, false).run()

        // Note 11 and offline note -2 are gone, leaving -1 and the renamed 10.
        assertEquals(listOf(-1, 10), repository.getNotes(1).get().map { it.id }.sorted())
        assertEquals(listOf("offline", "renamed"), repository.getUnsyncedNotes().get().map { it.name }.sorted())
        // a note the server never had leaves nothing to send
        assertEquals(listOf(11), repository.getUnsyncedDeletedNoteIds().get())
        assertEquals(listOf(11), repository.getLastId().get())

        // Replacing with the server's list drops offline note -1 and clears both unsynced lists.
        repository.replaceNotes(listOf(NoteModel(12, 1, "c", "offline"))).run()
        assertEquals(listOf(12), repository.getNotes(1).get().map { it.id })
        assertEquals(emptyList<NoteModel>(), repository.getUnsyncedNotes().get())
        assertEquals(emptyList<Int>(), repository.getUnsyncedDeletedNoteIds().get())
    }

    private fun <T : Any> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()

    private fun Completable.run() = subscribeOn(Schedulers.io()).blockingAwait()
}
