/*
 * Forwards each note operation to a single use case or to the note database repository, adding no
 * logic of its own.
 */
package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.NoteInteractor
import ru.talsalor.domain.repository.local.NoteDbRepository
import ru.talsalor.domain.usecases.notes.interfaces.AddNoteUseCase
import ru.talsalor.domain.usecases.notes.interfaces.DeleteNoteUseCase
import ru.talsalor.domain.usecases.notes.interfaces.GetNotesUseCase

class NoteInteractorImpl(
    private val getNotesUseCase: GetNotesUseCase,
    private val deleteNoteUseCase: DeleteNoteUseCase,
    private val addNoteUseCase: AddNoteUseCase,
    private val noteDbRepository: NoteDbRepository
) : NoteInteractor {

	/**
	 * Goes straight to NoteDbRepository instead of a use case, and returns the repository's Single
	 * of ids unchanged.
	 */
	override fun getLastId(): Single<List<Int>>  =
        noteDbRepository.getLastId()

    override fun deleteNote(noteId: Int): Completable =
        deleteNoteUseCase.execute(noteId)
    /**
     * The sourceType is passed through so the use case decides where the notes come from; the
     * result is a stream of whole lists, not single notes.
     */
    override fun getNotes(itemId: Int, sourceType: SourceType): Observable<List<NoteModel>> =
        getNotesUseCase.execute(itemId, sourceType)

    /**
     * The Single<Int> comes directly from AddNoteUseCase.
     */
    override fun addNote(noteModel: NoteModel): Single<Int> =
        addNoteUseCase.execute(noteModel)
}
