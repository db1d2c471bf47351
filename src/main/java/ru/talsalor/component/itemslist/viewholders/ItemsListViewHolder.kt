/*
 * Plain ViewHolder that just wraps a row view for a RecyclerView adapter.
 */
package ru.talsalor.component.itemslist.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemsListViewHolder(
    view: View
) : RecyclerView.ViewHolder(view)
