/*
 * Bookmarks of one item: read as a stream, added with the new id returned, and deleted by id.
 */
package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BookmarkModel

interface BookmarkInteractor {
    fun getBookmarks(itemId: Int): Observable<List<BookmarkModel>>
    fun addBookmark(bookmarkModel: BookmarkModel): Single<Int>
    fun deleteBookmark(id: Int): Completable
}
