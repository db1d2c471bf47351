/*
 * Moxy view state for the reader screen. Each view call is recorded as a named command with its
 * strategy and run on the attached view.
 */
package ru.talsalor.component.reader.react.readBook

import android.os.Bundle
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.talsalor.presentation.global.BaseMvpViewState

class `ReadBookView$$State` : BaseMvpViewState<ReadBookView>(), ReadBookView {

    /**
     * OneExecution runs close and link opening once, so a recreated activity does not close again
     * or reopen the link.
     */
    override fun close() = command("close", OneExecutionStateStrategy::class.java) { it.close() }

    override fun startActivityOnTapLink(src: String) =
        command("startActivityOnTapLink", OneExecutionStateStrategy::class.java) { it.startActivityOnTapLink(src) }

    /**
     * AddToEndSingle keeps only the latest call of each method, so a new view gets the reader and
     * the newest notes and bookmarks.
     */
    override fun updateBookmarksAndNotes(
        itemId: Int, notesJson: String, bookmarksJson: String, location: Double, cfi: String, bookFilesFolder: String
    ) = command("updateBookmarksAndNotes", AddToEndSingleStrategy::class.java) {
        it.updateBookmarksAndNotes(itemId, notesJson, bookmarksJson, location, cfi, bookFilesFolder)
    }

    override fun showReactView(itemId: Int, bundle: Bundle) =
        command("showReactView", AddToEndSingleStrategy::class.java) { it.showReactView(itemId, bundle) }
}
