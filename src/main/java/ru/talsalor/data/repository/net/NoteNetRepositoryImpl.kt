/*
 * Reads, adds and deletes notes through the Talsalor API. getNotes turns ALL_ITEMS (-1) into null:
 * getNotes(-1) passes null, while getNotes(7) passes 7. addNote keeps only the id from the reply.
 */
package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.repository.interfaces.net.NoteNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

class NoteNetRepositoryImpl(private val talsalorApi: TalsalorApiInterface) : NoteNetRepository {

    override fun getNotes(itemId: Int): Single<List<NoteModel>> =
        talsalorApi.getNotes(itemId.takeIf { it != ALL_ITEMS })

    override fun addNote(note: NoteModel): Single<Int> = talsalorApi.addNote(note).map { it.id }

    override fun deleteNote(noteId: Int): Completable = talsalorApi.deleteNote(noteId)

    companion object {
        private const val ALL_ITEMS = -1
    }
}
