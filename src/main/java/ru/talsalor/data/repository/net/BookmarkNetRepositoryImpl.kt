/*
 * Lists, adds and deletes bookmarks through the Talsalor API. Adding keeps only the new bookmark's
 * id from the reply, and deleteBookmark takes that same id.
 */
package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.domain.repository.interfaces.net.BookmarkNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

class BookmarkNetRepositoryImpl(private val talsalorApi: TalsalorApiInterface) : BookmarkNetRepository {

    override fun getBookmarks(): Single<List<BookmarkModel>> = talsalorApi.getBookmarks()

    override fun addBookmark(bookmark: BookmarkModel): Single<Int> = talsalorApi.addBookmark(bookmark).map { it.id }

    override fun deleteBookmark(bookmarkId: Int): Completable = talsalorApi.deleteBookmark(bookmarkId)
}
