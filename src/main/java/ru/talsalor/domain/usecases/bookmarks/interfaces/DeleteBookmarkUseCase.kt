/*
 * Declares deletion of a bookmark by id, completing when done.
 */
package ru.talsalor.domain.usecases.bookmarks.interfaces

import io.reactivex.rxjava3.core.Completable

interface DeleteBookmarkUseCase {
    fun execute(bookmarkId: Int): Completable
}
