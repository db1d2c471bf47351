package ru.talsalor.domain.usecases.bookmarks.interfaces

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BookmarkModel

/**
 * Stores the bookmark (on the server too when online); gives its id.
 */
interface AddBookmarkUseCase {
    fun execute(bookmarkModel: BookmarkModel): Single<Int>
}
