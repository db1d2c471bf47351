package ru.talsalor.domain.usecases.bookmarks.interfaces

import io.reactivex.rxjava3.core.Completable

/**
 * Sends the bookmark changes made offline, then stores the server's bookmarks.
 */
interface UpdateBookmarksUseCase {
    fun execute(): Completable
}
