/*
 * Forwards each bookmark call to one use case; the only choice made here is the source used for
 * reads.
 */
package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.BookmarkInteractor
import ru.talsalor.domain.repository.local.BookmarkDbRepository
import ru.talsalor.domain.usecases.bookmarks.interfaces.AddBookmarkUseCase
import ru.talsalor.domain.usecases.bookmarks.interfaces.DeleteBookmarkUseCase
import ru.talsalor.domain.usecases.bookmarks.interfaces.GetBookmarksUseCase

/**
 * Thin facade over the bookmark use cases; the reader reads the stored bookmarks.
 */
class BookmarkInteractorImpl(
    private val deleteBookmarkUseCase: DeleteBookmarkUseCase,
    private val getBookmarksUseCase: GetBookmarksUseCase,
    private val addBookmarkUseCase: AddBookmarkUseCase,
    private val bookmarkDbRepository: BookmarkDbRepository
) : BookmarkInteractor {

    /**
     * Passes SourceType.DB, so the use case is asked for stored bookmarks only and not the
     * server's.
     */
    override fun getBookmarks(itemId: Int): Observable<List<BookmarkModel>> =
        getBookmarksUseCase.execute(itemId, SourceType.DB)

    /**
     * The emitted Int is whatever the add use case returns; deleteBookmark takes an Int id.
     */
    override fun addBookmark(bookmarkModel: BookmarkModel): Single<Int> =
        addBookmarkUseCase.execute(bookmarkModel)

    override fun deleteBookmark(id: Int): Completable =
        deleteBookmarkUseCase.execute(id)
}
