package ru.talsalor.domain.usecases.bookmarks

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.domain.repository.interfaces.net.BookmarkNetRepository
import ru.talsalor.domain.repository.local.BookmarkDbRepository
import ru.talsalor.domain.usecases.bookmarks.interfaces.AddBookmarkUseCase
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * Online the server gives the bookmark its id and the bookmark is stored as synced; offline it
 * is stored unsynced (with a local id) for the next sync.
 */
class AddBookmarkUseCaseImpl(
    private val bookmarkDbRepository: BookmarkDbRepository,
    private val bookmarkNetRepository: BookmarkNetRepository,
    private val networkStateReceiver: NetworkStateReceiver
) : AddBookmarkUseCase {

    override fun execute(bookmarkModel: BookmarkModel): Single<Int> =
        if (networkStateReceiver.isInternetAvailable()) {
            bookmarkNetRepository.addBookmark(bookmarkModel)
                .flatMap { id -> bookmarkDbRepository.addBookmark(bookmarkModel.copy(id = id), true) }
        } else {
            bookmarkDbRepository.addBookmark(bookmarkModel, false)
        }
}
