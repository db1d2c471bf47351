/*
 * Gives the reader a book's state and edits that book's notes and bookmarks. Both add methods
 * return the new id.
 */
package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.data.model.domain.ItemStateModel
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.common.ItemType

interface ReadBookInteractor {
    /**
     * The two state loaders take the same arguments and differ only in the kind of book they
     * serve.
     */
    fun loadReactBookStateModel(itemId: Int, itemType: ItemType): Single<ItemStateModel>
    fun loadHybridBookStateModel(itemId: Int, itemType: ItemType): Single<ItemStateModel>
    fun addNote(noteModel: NoteModel): Single<Int>
    fun deleteNote(id: Int): Completable
    fun addBookmark(bookmarkModel: BookmarkModel): Single<Int>
    fun deleteBookmark(id: Int): Completable
}
