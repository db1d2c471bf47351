package ru.talsalor.domain.usecases.bookmarks

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.domain.repository.interfaces.net.BookmarkNetRepository
import ru.talsalor.domain.repository.local.BookmarkDbRepository
import ru.talsalor.domain.usecases.bookmarks.interfaces.DeleteBookmarkUseCase
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * Online the server deletes the bookmark first (one never sent, with a local negative id, is only
 * dropped from the device); offline the deletion is stored for the next sync.
 */
class DeleteBookmarkUseCaseImpl(
    private val bookmarkDbRepository: BookmarkDbRepository,
    private val bookmarkNetRepository: BookmarkNetRepository,
    private val networkStateReceiver: NetworkStateReceiver
) : DeleteBookmarkUseCase {

    override fun execute(bookmarkId: Int): Completable =
        when {
            bookmarkId < 0 -> bookmarkDbRepository.deleteBookmark(bookmarkId, true)
            networkStateReceiver.isInternetAvailable() -> bookmarkNetRepository.deleteBookmark(bookmarkId)
                .andThen(bookmarkDbRepository.deleteBookmark(bookmarkId, true))
            else -> bookmarkDbRepository.deleteBookmark(bookmarkId, false)
        }
}
