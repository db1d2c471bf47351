package ru.talsalor.domain.usecases.notes

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.domain.repository.interfaces.net.NoteNetRepository
import ru.talsalor.domain.repository.local.NoteDbRepository
import ru.talsalor.domain.usecases.notes.interfaces.DeleteNoteUseCase
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * Online the server deletes the note first (one never sent, with a local negative id, is only
 * dropped from the device); offline the deletion is stored for the next sync.
 */
class DeleteNoteUseCaseImpl(
    private val noteDbRepository: NoteDbRepository,
    private val noteNetRepository: NoteNetRepository,
    private val networkStateReceiver: NetworkStateReceiver
) : DeleteNoteUseCase {

    override fun execute(noteId: Int): Completable =
        when {
            noteId < 0 -> noteDbRepository.deleteNote(noteId, true)
            networkStateReceiver.isInternetAvailable() -> noteNetRepository.deleteNote(noteId)
                .andThen(noteDbRepository.deleteNote(noteId, true))
            else -> noteDbRepository.deleteNote(noteId, false)
        }
}
