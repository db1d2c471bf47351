/*
 * Keeps the rows as a list of Any: items and, for grouped lists, ItemGroupModel headers followed
 * by their items. When the rows are a PagedList, a weakly held callback turns its changes into
 * notify calls, and binding a row asks it to load around that position. Replacement items from
 * updateItem and download texts are kept by item id and are looked up whenever a row is bound.
 */
package ru.talsalor.component.itemslist.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import kotlinx.android.synthetic.main.item_items_list.view.*
import ru.talsalor.R
import ru.talsalor.component.itemslist.viewholders.ItemsListViewHolder
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.extension.inflate
import ru.talsalor.extension.load
import ru.talsalor.other.util.UiUtil

/**
 * Item rows of the items list and the search (there a header row heads each group). A paged list
 * loads its next page as its rows are shown. bindButtons sets a row's action and wishlist buttons.
 */
class ItemsListAdapter(
    private val fragmentTag: String,
    private val bindButtons: (ItemViewModel, MaterialButton, MaterialButton) -> Unit,
    private val onItemClick: (ItemViewModel) -> Unit,
    private val onParamsClick: (ItemViewModel, View) -> Unit,
    private val onGroupClick: (ItemGroupModel) -> Unit = {},
    private val groupTitle: (ItemGroupModel) -> String = { it.title.orEmpty() }
) : RecyclerView.Adapter<ItemsListViewHolder>() {

    private var rows: List<Any> = emptyList()
    /** Items given again with a new state; they stand in for the list's own objects. */
    private val updatedItems = HashMap<Int, ItemViewModel>()
    // Button texts of downloads in progress, by item id; setItems does not clear them.
    private val progressTexts = HashMap<Int, String>()
    private val pagedListCallback = object : PagedList.Callback() {
        override fun onChanged(position: Int, count: Int) = notifyItemRangeChanged(position, count)
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position, count)
    }

    fun setItems(items: List<Any>) {
        (rows as? PagedList<*>)?.removeWeakCallback(pagedListCallback)
        rows = items
        // Replacements belong to the old rows, so they are dropped.
        updatedItems.clear()
        (items as? PagedList<*>)?.addWeakCallback(null, pagedListCallback)
        // No diff is made; every row is rebound.
        notifyDataSetChanged()
    }

    // Rebuilds the rows with the header and the group's items at the end; the concatenation is a
    // plain list, and setItems also drops the replacements.
    fun addGroup(group: ItemGroupModel) = setItems(rows + group + group.items)

    fun updateItem(item: ItemViewModel) {
        // Keyed by id, so every row with this id, e.g. one item in two groups, shows the new
        // object.
        updatedItems[item.id] = item
        notifyRowsOf(item.id)
    }

    /** A download state of DownloadItemInteractor.observeProgress; the row shows it. */
    fun updateItemDownloadProgress(context: Context, itemId: Int, progress: Float, state: String) {
        // Scans all rows, and an id with no row does nothing; the flags below are set on the shown
        // object, which is the replacement if there is one.
        val item = rows.indices.map(::itemAt).find { it?.id == itemId } ?: return
        val text = UiUtil.downloadProgressText(context, progress, state)
        // A null text ends the download display: the text is removed and downloading turns false;
        // a finished state also marks the item downloaded, and nothing here undoes that.
        if (text != null) progressTexts[itemId] = text else progressTexts.remove(itemId)
        item.downloading = text != null
        if (state == UiUtil.STATE_FINISHED) item.downloaded = true
        notifyRowsOf(itemId)
    }

    // Null for header rows and for rows not yet loaded in a paged list.
    private fun itemAt(position: Int): ItemViewModel? =
        (rows[position] as? ItemViewModel)?.let { updatedItems[it.id] ?: it }

    private fun notifyRowsOf(itemId: Int) =
        rows.indices.filter { itemAt(it)?.id == itemId }.forEach { notifyItemChanged(it) }

    // The layout id doubles as the view type, so onCreateViewHolder inflates it directly.
    override fun getItemViewType(position: Int) =
        if (rows[position] is ItemGroupModel) R.layout.item_items_list_header else R.layout.item_items_list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemsListViewHolder(parent.inflate(viewType))

    override fun onBindViewHolder(holder: ItemsListViewHolder, position: Int) {
        (rows as? PagedList<*>)?.loadAround(position)
        val group = rows[position] as? ItemGroupModel
        if (group != null) {
            (holder.itemView as TextView).text = groupTitle(group)
            holder.itemView.setOnClickListener { onGroupClick(group) }
            return
        }
        val item = itemAt(position) ?: return
        with(holder.itemView) {
            items_list_item_name.text = item.name
            // Cleared first so a recycled row never keeps the previous item's image when this item
            // has none or is still loading.
            items_list_item_image.setImageDrawable(null)
            // The widest of the item's images is the one loaded.
            item.images.maxByOrNull { it.width }?.url?.let { items_list_item_image.load(it, fragmentTag) }
            bindButtons(item, items_list_item_action, items_list_item_wishlist)
            // Set after bindButtons so the progress text overrides the button text drawn there.
            if (item.downloading) progressTexts[item.id]?.let { items_list_item_action.text = it }
            setOnClickListener { onItemClick(item) }
            items_list_item_params.setOnClickListener { onParamsClick(item, it) }
        }
    }

    override fun getItemCount() = rows.size
}
