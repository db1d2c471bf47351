package ru.talsalor.domain.usecases.notes.interfaces

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.NoteModel

/**
 * Stores (or, with its id, replaces) the note, on the server too when online; gives its id.
 */
interface AddNoteUseCase {
    fun execute(noteModel: NoteModel): Single<Int>
}
