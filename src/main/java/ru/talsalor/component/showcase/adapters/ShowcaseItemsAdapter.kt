/*
 * Binds each ItemViewModel of a list set through setItemsList to an inflated item_showcase_item
 * row. The list is kept as given, and each replacement redraws all rows. Binding resets the cover
 * before loading the widest image, joins the badges into one label and shows the newest read
 * progress as a rounded percent.
 */
package ru.talsalor.component.showcase.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_showcase_item.view.*
import ru.talsalor.R
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.extension.inflate
import ru.talsalor.extension.load
import ru.talsalor.extension.setVisible
import kotlin.math.roundToInt

/**
 * A row of item covers with their names (a showcase group, recommended items); a tap gives the
 * item. fragmentTag names the screen that loads the covers. With onParamsClick each cover has a menu button;
 * an item's read progress shows under its name.
 */
class ShowcaseItemsAdapter(
    val contentType: ContentType,
    private val onItemClick: (ItemViewModel) -> Unit,
    private val fragmentTag: String,
    private val onParamsClick: ((ItemViewModel, View) -> Unit)? = null
) : RecyclerView.Adapter<ShowcaseItemsAdapter.ItemHolder>() {

    private var items: List<ItemViewModel> = emptyList()

    fun setItemsList(items: List<ItemViewModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemHolder(parent.inflate(R.layout.item_showcase_item))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        with(holder.itemView) {
            // Cleared first so that a recycled holder does not keep the previous item's cover
            // while the new one loads.
            showcase_item_image.setImageDrawable(null)
            item.images.maxByOrNull { it.width }?.url?.let { showcase_item_image.load(it, fragmentTag) }
            showcase_item_name.text = item.name
            showcase_item_badge.setVisible(item.badges.isNotEmpty())
            showcase_item_badge.text = item.badges.joinToString()
            // Only the most recently updated progress entry counts, and its fraction becomes a
            // whole percent: 0.426 gives 43. With no entry the label is hidden and filled with 0.
            val progress = item.readProgress.maxByOrNull { it.updatedAt }
            showcase_item_progress.setVisible(progress != null)
            showcase_item_progress.text = context.getString(R.string.item_read_progress, ((progress?.percent ?: 0.0) * 100).roundToInt())
            // The button's visibility and listener are set on every bind, so a recycled row never
            // acts on a previous item. Without onParamsClick the button is hidden and a click does
            // nothing.
            showcase_item_params.setVisible(onParamsClick != null)
            showcase_item_params.setOnClickListener { onParamsClick?.invoke(item, it) }
            setOnClickListener { onItemClick(item) }
        }
    }

    override fun getItemCount() = items.size

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
}
