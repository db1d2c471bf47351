/*
 * Assembles the saved state of an item being read into one ItemStateModel: its notes, bookmarks
 * and progress, plus, for hybrid books, the item record itself. Note and bookmark edits are
 * forwarded to their own interactors.
 */
package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.data.model.domain.ItemStateModel
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.BookmarkInteractor
import ru.talsalor.domain.interactors.interfaces.NoteInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.interactors.interfaces.ReadBookInteractor
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.environment.receivers.NetworkStateReceiver

class ReadBookInteractorImpl(
    private val noteInteractor: NoteInteractor,
    private val bookmarkInteractor: BookmarkInteractor,
    private val progressInteractor: ProgressInteractor,
    private val getItemsByIdsUseCase: GetItemsByIdsUseCase,
    private val networkStateReceiver: NetworkStateReceiver
) : ReadBookInteractor {

    /**
     * Takes the first notes list and the first bookmarks list, using an empty list if a stream
     * completes without emitting. Zip then waits for these and the progress before building the
     * state. If any of the three fails, the caller gets a default ItemStateModel() instead of an
     * error.
     */
    override fun loadReactBookStateModel(itemId: Int, itemType: ItemType): Single<ItemStateModel> =
        Single.zip(
            noteInteractor.getNotes(itemId).first(emptyList()), bookmarkInteractor.getBookmarks(
                itemId
            ).first(emptyList()),
            progressInteractor.getProgressForItem(itemId, itemType)
        ) { notes: List<NoteModel>,
            bookmarks: List<BookmarkModel>,
            progress ->
            ItemStateModel(notes, bookmarks, progress)
        }.onErrorReturnItem(ItemStateModel())

    /**
     * The source type is chosen once, when this method is called: DB_AND_NET if the internet is
     * available at that moment, otherwise DB. Unlike loadReactBookStateModel, there is no fallback
     * here, so an error from any of the four sources reaches the subscriber. The looked-up items
     * become the fourth field of ItemStateModel.
     */
    override fun loadHybridBookStateModel(itemId: Int, itemType: ItemType): Single<ItemStateModel> =
        Single.zip(
            getItemsByIdsUseCase.execute(
                listOf(itemId),
                if (networkStateReceiver.isInternetAvailable()) SourceType.DB_AND_NET else SourceType.DB
            ).first(
                emptyList()
            ),
            noteInteractor.getNotes(itemId).first(emptyList()),
            bookmarkInteractor.getBookmarks(itemId).first(emptyList()),
            progressInteractor.getProgressForItem(itemId, itemType)
        ) { items: List<ItemViewModel>,
            notes: List<NoteModel>,
            bookmarks: List<BookmarkModel>,
            progress ->
            ItemStateModel(notes, bookmarks, progress, items)
        }

    /**
     * The returned id comes from NoteInteractor unchanged.
     */
    override fun addNote(noteModel: NoteModel): Single<Int> =
        noteInteractor.addNote(noteModel)

    override fun deleteNote(id: Int): Completable =
        noteInteractor.deleteNote(id)

    /**
     * Bookmark writes pass straight to BookmarkInteractor, mirroring the note methods above.
     */
    override fun addBookmark(bookmarkModel: BookmarkModel): Single<Int> =
        bookmarkInteractor.addBookmark(bookmarkModel)

    override fun deleteBookmark(id: Int): Completable =
        bookmarkInteractor.deleteBookmark(id)
}
