package ru.talsalor.component.reader.react.readBook

import android.os.Bundle
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.presentation.global.BaseMvpView

/**
 * The reader of a book.
 */
interface ReadBookView : BaseMvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startActivityOnTapLink(src: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateBookmarksAndNotes(itemId: Int, notesJson: String, bookmarksJson: String, location: Double, cfi: String, bookFilesFolder: String)

    /** Shows the book: bundle holds its folder (path), location, bookId, notes and bookmarks (JSON). */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showReactView(itemId: Int, bundle: Bundle)
}
