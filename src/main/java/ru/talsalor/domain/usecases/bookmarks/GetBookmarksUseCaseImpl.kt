package ru.talsalor.domain.usecases.bookmarks

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.net.BookmarkNetRepository
import ru.talsalor.domain.repository.local.BookmarkDbRepository
import ru.talsalor.domain.usecases.bookmarks.interfaces.GetBookmarksUseCase

/**
 * The item's bookmarks from the server (stored for offline use) or the stored ones, which include
 * those not sent yet; both in the given order for the combined source types.
 */
class GetBookmarksUseCaseImpl(
    private val bookmarkDbRepository: BookmarkDbRepository,
    private val bookmarkNetRepository: BookmarkNetRepository
) : GetBookmarksUseCase {

    override fun execute(itemId: Int, sourceType: SourceType): Observable<List<BookmarkModel>> {
        val net = bookmarkNetRepository.getBookmarks()
            .map { bookmarks -> bookmarks.filter { it.itemId == itemId } }
            .flatMap { bookmarks ->
                Completable.concat(bookmarks.map { bookmarkDbRepository.addBookmark(it, true).ignoreElement() })
                    .toSingleDefault(bookmarks)
            }
        val db = bookmarkDbRepository.getBookmarks(itemId)
        return when (sourceType) {
            SourceType.NET -> net.toObservable()
            SourceType.DB -> db.toObservable()
            SourceType.NET_AND_DB -> Single.concat(net, db).toObservable()
            SourceType.DB_AND_NET -> Single.concat(db, net).toObservable()
        }
    }
}
