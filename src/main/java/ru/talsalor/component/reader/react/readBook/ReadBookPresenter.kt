/*
 * Drives the book reader screen. On first attach it loads the book's notes, bookmarks and saved
 * progress, keeps them in memory, starts statistics collection and hands the view a Bundle to open
 * the React reader. Reader events arrive through the EventsCallback methods: note and bookmark
 * edits are persisted first, then mirrored in the in-memory lists and pushed back to the view as
 * JSON by updateInfo. Location changes and onPause save progress. onPause stops statistics and
 * onResume restarts them, and the statistics lambda reads the shared currentLocation and spentTime
 * whenever it runs.
 */
package ru.talsalor.component.reader.react.readBook

import android.os.Bundle
import android.util.Log

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import moxy.InjectViewState

import ru.talsalor.component.reader.react.reactEvents.EventsCallback
import ru.talsalor.component.reader.react.reactEvents.LocationModel
import ru.talsalor.data.model.db.StatBundleDbModel
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.interactors.interfaces.ReadBookInteractor
import ru.talsalor.domain.interactors.interfaces.StatisticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.other.ItemFilesUtils
import ru.talsalor.presentation.global.BasePresenter

@InjectViewState
class ReadBookPresenter(
    private val itemId: Int,
    private val readBookInteractor: ReadBookInteractor,
    private val statisticInteractor: StatisticsInteractor,
    private val progressInteractor: ProgressInteractor,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<ReadBookView>(resourcesRepository, analyticsInteractor, settings), EventsCallback {
    /**
     * Kept apart so pause and resume can stop and restart it on their own; it is also connected,
     * so a collector started after a pause still ends with the presenter.
     */
    private var statisticDisposable: Disposable? = null
    /**
     * Running sum of every onSpentTime value; nothing shown resets it, so each statistics bundle
     * carries the total so far.
     */
    private var spentTime: Long = 0
    /**
     * Replaced by the loaded list on first attach. After that it only changes when the interactor
     * confirms an add or delete.
     */
    private var bookmarksList: MutableList<BookmarkModel> = ArrayList()
    private var notesList: MutableList<NoteModel> = ArrayList()
    /**
     * Mutated in place during load, but replaced as a whole by onLocationChange.
     */
    private var currentLocation: LocationModel =
        LocationModel()
    /**
     * Assigned in the init block so both adapters are built once per presenter.
     */
    private val moshi: Moshi
    private val noteAdapter: JsonAdapter<List<NoteModel>>
    private val bookmarkAdapter: JsonAdapter<List<BookmarkModel>>
    private val bookFilesFolder: String

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // An itemId of -1 means no book: the view is closed and nothing is loaded, so neither
        // statistics nor the React view start.
        if (itemId == -1) {
            viewState.close()
            return
        }

        // The result is destructured as (notes, bookmarks, progress) and delivered on the main
        // thread. Errors are ignored, so a failed load never shows the React view.
        val disposable = readBookInteractor.loadReactBookStateModel(itemId, ItemType.BOOK)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (notes, bookmarks, progress) ->
                    bookmarksList = bookmarks.toMutableList()
                    notesList = notes.toMutableList()
                    // Only the first progress entry is used. A null cfi becomes "", which makes
                    // initReactBundleAndShowReactView fall back to the percent.
                    if (progress.isNotEmpty()) {
                        currentLocation.location = progress.first().percent
                        currentLocation.cfi = progress.first().cfi ?: ""
                    }
                    // Statistics start before the view is shown, and only after a successful load.
                    // This is what makes onResume's non-null check meaningful.
                    startCollectStatistics()
                    initReactBundleAndShowReactView()
                },
                { })
        connect(disposable)
    }

    override fun onError(message: String, code: Int) {
        Log.e(TAG, "onError: $message")
    }

    override fun onDeleteBookmark(id: Int) {
        val disposable = readBookInteractor.deleteBookmark(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Removes every entry with this id, and only once the delete has succeeded.
                bookmarksList.removeAll { it.id == id }
                updateInfo()
            }, { })
        connect(disposable)
    }

    override fun onAddBookmark(bookmarkModel: BookmarkModel) {
        bookmarkModel.itemId = itemId

        // Duplicates are detected by cfi. A second bookmark at an already bookmarked cfi returns
        // before any storage call, even though itemId has already been set on it.
        for (model in bookmarksList) {
            if (model.cfi == bookmarkModel.cfi) return
        }

        val disposable = readBookInteractor.addBookmark(bookmarkModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bookmarkId: Int ->
                bookmarkModel.id = bookmarkId
                bookmarkModel.itemId = itemId
                bookmarksList.add(bookmarkModel)
                updateInfo()
            }, {  })
        connect(disposable)
    }

    override fun onDeleteNote(id: Int) {
        val disposable = readBookInteractor.deleteNote(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notesList.removeAll { it.id == id }
                updateInfo()
            }, {
            })
        connect(disposable)
    }

    override fun onAddNote(noteModel: NoteModel) {
        noteModel.itemId = itemId

        // Same cfi rule as bookmarks: one note per cfi, and a duplicate is dropped silently.
        for (model in notesList) {
            if (model.cfi == noteModel.cfi) {
                return
            }
        }

        val disposable = readBookInteractor.addNote(noteModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ noteId ->
                noteModel.id = noteId
                noteModel.itemId = itemId
                notesList.add(noteModel)
                updateInfo()
            }, {

            })
        connect(disposable)
    }

    override fun onSpentTime(time: Long) {
        spentTime += time
    }

    /**
     * There is no observeOn here because the save result is ignored. The new location is used by
     * the next statistics bundle and the next progress save.
     */
    override fun onLocationChange(locationModel: LocationModel) {
        currentLocation = locationModel
        val disposable = progressInteractor.saveProgressForItem(
            ItemProgressModel(
                itemId,
                ItemType.BOOK.value,
                percent = currentLocation.location,
                cfi = currentLocation.cfi,
                updatedAt = System.currentTimeMillis() / 1000
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { })
        connect(disposable)
    }

    override fun onTapLink(src: String) {
        viewState.startActivityOnTapLink(src)
    }

    /**
     * The default is read at call time from currentLocation. The early return only happens when a
     * caller passes null explicitly.
     */
    fun updateInfo(location: Double? = currentLocation.location) {
        if (location == null) return

        // The cfi always comes from currentLocation, even when a different location is passed in.
        viewState.updateBookmarksAndNotes(
            itemId,
            noteAdapter.toJson(notesList),
            bookmarkAdapter.toJson(bookmarksList),
            location,
            currentLocation.cfi,
            bookFilesFolder
        )
    }

    private fun initReactBundleAndShowReactView() {
        val bundle = Bundle()
        bundle.putString("path", bookFilesFolder)
        bundle.putBoolean("isTablet", false)
        // A non-empty cfi takes priority. The "location" key therefore holds either a String or a
        // Double, depending on whether a cfi was saved.
        if (currentLocation.cfi.isNotEmpty()) {
            bundle.putString("location", currentLocation.cfi)
        } else {
            bundle.putDouble("location", currentLocation.location)
        }
        bundle.putInt("bookId", itemId)
        bundle.putString("notes", noteAdapter.toJson(notesList))
        bundle.putString("bookmarks", bookmarkAdapter.toJson(bookmarksList))
        viewState.showReactView(itemId, bundle)
    }

    /**
     * Progress is saved before statistics stop. The disposable is disposed but the field is not
     * cleared, so onResume can tell that collection had started.
     */
    internal fun onPause() {
        val disposable = progressInteractor.saveProgressForItem(
            ItemProgressModel(
                itemId,
                ItemType.BOOK.value,
                percent = currentLocation.location,
                cfi = currentLocation.cfi,
                updatedAt = System.currentTimeMillis() / 1000
            )
        )
            .subscribeOn(Schedulers.io())
            .subscribe(
                { },
                { })
        connect(disposable)

        if (statisticDisposable != null) {
            statisticDisposable!!.dispose()
        }
    }

    internal fun onResume() {
        // Resume statistics only if collection was started before
        if (statisticDisposable != null) {
            startCollectStatistics()
        }
    }

    private fun startCollectStatistics() {
        // Prevents a second collector while one is still running. A disposed one from onPause is
        // replaced.
        if (statisticDisposable == null || statisticDisposable!!.isDisposed) {
            // If this safe-call chain yields null, the field stays null and onResume will not
            // restart collection.
            statisticDisposable =
                statisticInteractor.startCollecting({
                    // The lambda reads currentLocation and spentTime each time it runs, not when
                    // collecting starts. spentTime is narrowed with toInt here.
                    StatBundleDbModel(
                        0,
                        itemId,
                        ItemType.BOOK.value,
                        currentLocation.location,
                        0.0,
                        spentTime.toInt(),
                        currentLocation.cfi,
                        0,
                        0,
                        currentLocation.chapterNumber,
                        0.0
                    )
                })?.subscribe({ }, { })?.connect()
        }
    }

    companion object {
        /**
         * Used only by the error log in onError.
         */
        private const val TAG = "ReadBookPresenter"
    }

    init {
        // KotlinJsonAdapterFactory lets Moshi serialize the Kotlin model classes through
        // reflection.
        moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        noteAdapter = moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                NoteModel::class.java
            )
        )
        bookmarkAdapter = moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                BookmarkModel::class.java
            )
        )
        // Computed once from itemId, before onFirstViewAttach checks for -1.
        bookFilesFolder = ItemFilesUtils.getItemFilesFolderPath(itemId)
    }
}
