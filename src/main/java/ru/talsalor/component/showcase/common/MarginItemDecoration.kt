package ru.talsalor.component.showcase.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the margin between the items of a list laid out in the given orientation.
 */
class MarginItemDecoration(private val orientation: Int, private val marginPx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) return
        if (orientation == RecyclerView.HORIZONTAL) outRect.left = marginPx else outRect.top = marginPx
    }
}
