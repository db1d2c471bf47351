/*
 * Declares a query for one item's bookmarks, emitted as lists by source type.
 */
package ru.talsalor.domain.usecases.bookmarks.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.domain.common.SourceType

interface GetBookmarksUseCase {
    fun execute(itemId: Int, sourceType: SourceType): Observable<List<BookmarkModel>>
}
