package ru.talsalor.domain.usecases.notes

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.repository.interfaces.net.NoteNetRepository
import ru.talsalor.domain.repository.local.NoteDbRepository
import ru.talsalor.domain.usecases.notes.interfaces.AddNoteUseCase
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * Online the server gives the note its id and the note is stored as synced (a note still under
 * its local negative id is sent as a new one and stored under the server's id instead); offline
 * it is stored unsynced for the next sync.
 */
class AddNoteUseCaseImpl(
    private val noteDbRepository: NoteDbRepository,
    private val noteNetRepository: NoteNetRepository,
    private val networkStateReceiver: NetworkStateReceiver
) : AddNoteUseCase {

    override fun execute(noteModel: NoteModel): Single<Int> =
        if (networkStateReceiver.isInternetAvailable()) {
            val localId = noteModel.id.takeIf { it < 0 }
            noteNetRepository.addNote(if (localId != null) noteModel.copy(id = 0) else noteModel)
                .flatMap { id ->
                    (localId?.let { noteDbRepository.deleteNote(it, true) } ?: Completable.complete())
                        .andThen(noteDbRepository.addNote(noteModel.copy(id = id), true))
                }
        } else {
            noteDbRepository.addNote(noteModel, false)
        }
}
