package ru.talsalor.domain.usecases.notes

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.net.NoteNetRepository
import ru.talsalor.domain.repository.local.NoteDbRepository
import ru.talsalor.domain.usecases.notes.interfaces.GetNotesUseCase

/**
 * The item's notes from the server (stored for offline use) or the stored ones, which include
 * those not sent yet; both in the given order for the combined source types.
 */
class GetNotesUseCaseImpl(
    private val noteNetRepository: NoteNetRepository,
    private val noteDbRepository: NoteDbRepository
) : GetNotesUseCase {

    override fun execute(itemId: Int, sourceType: SourceType): Observable<List<NoteModel>> {
        val net = noteNetRepository.getNotes(itemId)
            .flatMap { notes ->
                Completable.concat(notes.map { noteDbRepository.addNote(it, true).ignoreElement() })
                    .toSingleDefault(notes)
            }
        val db = noteDbRepository.getNotes(itemId)
        return when (sourceType) {
            SourceType.NET -> net.toObservable()
            SourceType.DB -> db.toObservable()
            SourceType.NET_AND_DB -> Single.concat(net, db).toObservable()
            SourceType.DB_AND_NET -> Single.concat(db, net).toObservable()
        }
    }
}
