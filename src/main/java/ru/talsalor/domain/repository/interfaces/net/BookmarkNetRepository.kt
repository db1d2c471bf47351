package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BookmarkModel

interface BookmarkNetRepository {
    /** All the user's bookmarks. */
    fun getBookmarks(): Single<List<BookmarkModel>>
    /** Adds (or with a known id replaces) the bookmark; gives its id. */
    fun addBookmark(bookmark: BookmarkModel): Single<Int>
    fun deleteBookmark(bookmarkId: Int): Completable
}
