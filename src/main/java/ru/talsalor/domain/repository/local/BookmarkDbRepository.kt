package ru.talsalor.domain.repository.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BookmarkModel

/**
 * Bookmarks kept on the device, with unsynced changes kept as for notes (see NoteDbRepository).
 */
interface BookmarkDbRepository {
    fun getBookmarks(itemId: Int): Single<List<BookmarkModel>>
    fun addBookmark(bookmark: BookmarkModel, synced: Boolean): Single<Int>
    fun deleteBookmark(bookmarkId: Int, synced: Boolean): Completable
    fun getUnsyncedBookmarks(): Single<List<BookmarkModel>>
    fun getUnsyncedDeletedBookmarkIds(): Single<List<Int>>
    fun replaceBookmarks(bookmarks: List<BookmarkModel>): Completable
}
