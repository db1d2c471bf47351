/*
 * Keeps the user's bookmarks in the user database with sync flags. Local changes are stored
 * unsynced, pending ones are read back for upload, and replaceBookmarks swaps in the server's list
 * marked synced. Bookmarks made offline get negative ids, so they stay apart from ids of 0 and
 * above.
 */
package ru.talsalor.data.repository.local.db

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable
import ru.talsalor.data.model.db.BookmarkDbModel
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.domain.repository.local.BookmarkDbRepository
import ru.talsalor.environment.db.UserDatabase

class BookmarkDbRepositoryImpl(private val db: UserDatabase) : BookmarkDbRepository {

    private val bookmarkDao = db.bookmarkDao()

    override fun getBookmarks(itemId: Int): Single<List<BookmarkModel>> =
        Single.fromCallable { bookmarkDao.getBookmarks(itemId).map { it.toBookmarkModel() } }

    /** A new bookmark (id 0) added offline gets the next negative local id. */
    override fun addBookmark(bookmark: BookmarkModel, synced: Boolean): Single<Int> =
        Single.fromCallable {
            db.runInTransaction(Callable {
                // Example: with stored ids 12, -1 and -3 the minimum is -3, so the new id is -4.
                // With no rows, or only positive ids, it is -1. Any other id, or id 0 with synced
                // true, is kept. Reading the minimum and inserting in one transaction keeps two
                // adds from taking the same id.
                val id = if (bookmark.id == 0 && !synced) minOf(bookmarkDao.getMinId() ?: 0, 0) - 1 else bookmark.id
                bookmarkDao.insertBookmarks(listOf(bookmark.toBookmarkDbModel(id, synced)))
                id
            })
        }

    /** A bookmark deleted offline stays, hidden, until the deletion is sent; one the server never had goes. */
    override fun deleteBookmark(bookmarkId: Int, synced: Boolean): Completable =
        Completable.fromAction {
            if (synced || bookmarkId < 0) bookmarkDao.deleteBookmark(bookmarkId) else bookmarkDao.markBookmarkDeleted(bookmarkId)
        }

    override fun getUnsyncedBookmarks(): Single<List<BookmarkModel>> =
        Single.fromCallable { bookmarkDao.getUnsyncedBookmarks().map { it.toBookmarkModel() } }

    override fun getUnsyncedDeletedBookmarkIds(): Single<List<Int>> =
        Single.fromCallable { bookmarkDao.getDeletedBookmarkIds() }

    override fun replaceBookmarks(bookmarks: List<BookmarkModel>): Completable =
        Completable.fromAction {
            db.runInTransaction(Runnable {
                bookmarkDao.deleteBookmarks()
                // The server's list becomes every row, each synced and not deleted. Unsynced or
                // pending-deleted rows are dropped by this call.
                bookmarkDao.insertBookmarks(bookmarks.map { it.toBookmarkDbModel(it.id, true) })
            })
        }

    private fun BookmarkDbModel.toBookmarkModel() = BookmarkModel(id, itemId, cfi, chapterNumber)

    /**
     * Rows built here are never marked deleted.
     */
    private fun BookmarkModel.toBookmarkDbModel(id: Int, synced: Boolean) =
        BookmarkDbModel(id, itemId, cfi, chapterNumber, synced, false)
}
