/*
 * The given item's notes as a stream of lists, taken from the given source type.
 */
package ru.talsalor.domain.usecases.notes.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.common.SourceType

interface GetNotesUseCase {
    fun execute(itemId: Int, sourceType: SourceType): Observable<List<NoteModel>>
}
