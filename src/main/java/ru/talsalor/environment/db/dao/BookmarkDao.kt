/*
 * Bookmarks with soft deletion for syncing with the server. markBookmarkDeleted hides a row and
 * queues it, getDeletedBookmarkIds lists the queue, and deleteBookmark removes the row for good.
 */
package ru.talsalor.environment.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.talsalor.data.model.db.BookmarkDbModel

@Dao
interface BookmarkDao {

    /**
     * Null when the table is empty, since MIN over no rows is NULL.
     */
    @Query("SELECT MIN(id) FROM bookmarks")
    fun getMinId(): Int?

    @Query("SELECT * FROM bookmarks WHERE itemId = :itemId AND deleted = 0")
    fun getBookmarks(itemId: Int): List<BookmarkDbModel>

    /**
     * Rows marked deleted are left out even when unsynced; they come through
     * getDeletedBookmarkIds.
     */
    @Query("SELECT * FROM bookmarks WHERE synced = 0 AND deleted = 0")
    fun getUnsyncedBookmarks(): List<BookmarkDbModel>

    @Query("SELECT id FROM bookmarks WHERE deleted = 1")
    fun getDeletedBookmarkIds(): List<Int>

    /**
     * A row with an existing primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBookmarks(bookmarks: List<BookmarkDbModel>)

    /**
     * Hides the row from reads and sets synced to 0 until it is removed.
     */
    @Query("UPDATE bookmarks SET deleted = 1, synced = 0 WHERE id = :bookmarkId")
    fun markBookmarkDeleted(bookmarkId: Int)

    @Query("DELETE FROM bookmarks WHERE id = :bookmarkId")
    fun deleteBookmark(bookmarkId: Int)

    /**
     * Removes every row, deleted and unsynced ones too.
     */
    @Query("DELETE FROM bookmarks")
    fun deleteBookmarks()
}
