package ru.talsalor.domain.usecases.notes

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.domain.repository.interfaces.net.NoteNetRepository
import ru.talsalor.domain.repository.local.NoteDbRepository
import ru.talsalor.domain.usecases.notes.interfaces.UpdateNotesUseCase

/**
 * Deletions first, then the notes added or renamed offline (those with a local id sent as new
 * ones), then the server's notes replace the stored ones. A failed send keeps the stored changes
 * for the next sync.
 */
class UpdateNotesUseCaseImpl(
    private val netRepository: NoteNetRepository,
    private val dbRepository: NoteDbRepository
) : UpdateNotesUseCase {

    override fun execute(): Completable =
        dbRepository.getUnsyncedDeletedNoteIds()
            .flatMapCompletable { ids -> Completable.concat(ids.filter { it > 0 }.map { netRepository.deleteNote(it) }) }
            .andThen(dbRepository.getUnsyncedNotes())
            .flatMapCompletable { notes ->
                Completable.concat(notes.map { note ->
                    netRepository.addNote(if (note.id < 0) note.copy(id = 0) else note).ignoreElement()
                })
            }
            .andThen(netRepository.getNotes(ALL_NOTES))
            .flatMapCompletable { dbRepository.replaceNotes(it) }

    companion object {
        private const val ALL_NOTES = -1
    }
}
