/*
 * Adds swipe-to-dismiss and a collapsed undo bar to a ListView. Touches go to ListView until a
 * drag passes the touch slop sideways. After that the list is sent a cancel, the touched row
 * follows the finger, and a release past half the width hands its position to the dismiss
 * callback. Returned Undoables collect in one list shown by a single Snackbar that counts them.
 * Undo runs them newest first, and the list empties when the current bar closes or discardUndo is
 * called.
 */
package ru.talsalor.component.reader.engine.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ListView
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import kotlin.math.abs
import ru.talsalor.R

/**
 * A list whose rows are swiped away sideways (past half its width); the deletions can be undone
 * from one bar that collects those made since it appeared.
 */
class EnhancedListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    /** Deletes the row's item; gives what puts it back, or null when it can't be undone. */
    fun interface OnDismissCallback {
        /**
         * position is the adapter position under the finger when the gesture began.
         */
        fun onDismiss(listView: EnhancedListView, position: Int): Undoable?
    }

    abstract class Undoable {
        abstract fun undo()
    }

    /** COLLAPSED_POPUP: one bar for all the deletions not yet undone or discarded. */
    enum class UndoStyle { COLLAPSED_POPUP }

    private var dismissCallback: OnDismissCallback? = null
    private var swipeEnabled = false
    /**
     * Must hold a real string before the first dismissal, because the bar reads it with getString.
     */
    @StringRes private var itemDeletedMessage = 0
    @StringRes private var nItemsDeletedMessage = 0
    /**
     * Deletions since the current bar appeared, oldest first.
     */
    private val undoables = ArrayList<Undoable>()
    /**
     * The bar now on screen, if any; its callback compares against this field to ignore bars that
     * were replaced.
     */
    private var undoBar: Snackbar? = null

    /**
     * How far a finger may move, in pixels for this display, before it counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var swipedPosition = INVALID_POSITION
    private var swipedRow: View? = null
    private var swiping = false

    fun setDismissCallback(callback: OnDismissCallback) {
        dismissCallback = callback
    }

    fun enableSwipeToDismiss() {
        swipeEnabled = true
    }

    fun setItemDeletedMessage(@StringRes message: Int) {
        itemDeletedMessage = message
    }

    /** The message for several deletions, with their count (%d). */
    fun setNItemsDeletedMessage(@StringRes message: Int) {
        nItemsDeletedMessage = message
    }

    /** COLLAPSED_POPUP is the only style. */
    fun setUndoStyle(undoStyle: UndoStyle) = Unit

    /** Drops the pending undos: their deletions stay. */
    fun discardUndo() {
        undoables.clear()
        // Dismissing the bar runs its callback, which also clears undoBar.
        undoBar?.dismiss()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled) return super.onTouchEvent(event)
        // Measured from the last ACTION_DOWN; for the down event itself downX is reset below.
        val deltaX = event.x - downX
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                // Outside any row this is INVALID_POSITION, so getChildAt gets an out-of-range
                // index and returns null, and the gesture never becomes a swipe.
                swipedPosition = pointToPosition(event.x.toInt(), event.y.toInt())
                swipedRow = getChildAt(swipedPosition - firstVisiblePosition)
            }
            // Before a swipe starts, only a move farther than touchSlop in either direction starts
            // one; once swiping, every move slides the row, even back within the slop.
            MotionEvent.ACTION_MOVE -> if (swipedRow != null && (swiping || abs(deltaX) > touchSlop)) {
                if (!swiping) {
                    swiping = true
                    // A cancelled copy of this event ends ListView's own scroll and press handling
                    // for the gesture; the copy comes from obtain's pool, so it is recycled.
                    val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
                    super.onTouchEvent(cancel)
                    cancel.recycle()
                }
                // Consumed, so ListView sees none of the drag.
                swipedRow?.translationX = deltaX
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (swiping) {
                swiping = false
                swipedRow?.translationX = 0f
                swipedRow = null
                // The row is put back before the callback. On a list 1080 pixels wide, a release
                // at deltaX -600 dismisses (600 > 540) and one at 500 snaps back. A cancel never
                // dismisses.
                if (event.actionMasked == MotionEvent.ACTION_UP && abs(deltaX) > width / 2) dismiss(swipedPosition)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun dismiss(position: Int) {
        // A missing callback or a null Undoable returns here, with nothing recorded and no bar.
        undoables += dismissCallback?.onDismiss(this, position) ?: return
        // One pending deletion uses the single message; with three, the plural message gets 3 for
        // its %d.
        val message = if (undoables.size == 1) context.getString(itemDeletedMessage)
        else context.getString(nItemsDeletedMessage, undoables.size)
        // Each dismissal makes a new bar. The one it replaces closes, and its callback returns
        // early, so the pending list carries over. Undo runs the list newest first; the bar then
        // closes and its callback clears the list.
        undoBar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
            .setAction(R.string.hybrid_reader_undo) { undoables.asReversed().forEach { it.undo() } }
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(bar: Snackbar, event: Int) {
                    // A replaced bar closing must not clear the deletions that the newer bar now
                    // shows.
                    if (bar !== undoBar) return
                    undoables.clear()
                    undoBar = null
                }
            })
            .also { it.show() }
    }
}
