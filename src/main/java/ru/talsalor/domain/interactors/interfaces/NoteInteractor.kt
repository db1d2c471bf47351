/*
 * Notes of items: added with the new id returned, deleted by id, and read per item.
 */
package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.common.SourceType

interface NoteInteractor {
    /**
     * The last id comes wrapped in a list.
     */
    fun getLastId(): Single<List<Int>>
    fun deleteNote(noteId: Int): Completable
    /**
     * Reads the database unless the caller gives another source.
     */
    fun getNotes(itemId: Int, sourceType: SourceType = SourceType.DB): Observable<List<NoteModel>>
    fun addNote(noteModel: NoteModel): Single<Int>
}
