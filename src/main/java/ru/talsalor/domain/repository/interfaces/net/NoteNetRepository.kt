package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.NoteModel

interface NoteNetRepository {
    /** The user's notes of the item, or all of them for -1. */
    fun getNotes(itemId: Int): Single<List<NoteModel>>
    /** Adds (or with a known id replaces) the note; gives its id. */
    fun addNote(note: NoteModel): Single<Int>
    fun deleteNote(noteId: Int): Completable
}
