package ru.talsalor.domain.usecases.bookmarks

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.domain.repository.interfaces.net.BookmarkNetRepository
import ru.talsalor.domain.repository.local.BookmarkDbRepository
import ru.talsalor.domain.usecases.bookmarks.interfaces.UpdateBookmarksUseCase

/**
 * Deletions first, then the bookmarks added offline (sent as new ones), then the server's
 * bookmarks replace the stored ones. A failed send keeps the stored changes for the next sync.
 */
class UpdateBookmarksUseCaseImpl(
    private val dbRepository: BookmarkDbRepository,
    private val netRepository: BookmarkNetRepository
) : UpdateBookmarksUseCase {

    override fun execute(): Completable =
        dbRepository.getUnsyncedDeletedBookmarkIds()
            .flatMapCompletable { ids -> Completable.concat(ids.filter { it > 0 }.map { netRepository.deleteBookmark(it) }) }
            .andThen(dbRepository.getUnsyncedBookmarks())
            .flatMapCompletable { bookmarks ->
                Completable.concat(bookmarks.map { bookmark ->
                    netRepository.addBookmark(if (bookmark.id < 0) bookmark.copy(id = 0) else bookmark).ignoreElement()
                })
            }
            .andThen(netRepository.getBookmarks())
            .flatMapCompletable { dbRepository.replaceBookmarks(it) }
}
