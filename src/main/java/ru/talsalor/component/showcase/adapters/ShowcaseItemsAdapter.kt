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

/**
 * A row of item covers with their names (a showcase group, recommended items); a tap gives the
 * item. tag names the screen that loads the covers.
 */
class ShowcaseItemsAdapter(
    val contentType: ContentType,
    private val onItemClick: (ItemViewModel) -> Unit,
    private val tag: String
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
            showcase_item_image.setImageDrawable(null)
            item.images.maxByOrNull { it.width }?.url?.let { showcase_item_image.load(it, this@ShowcaseItemsAdapter.tag) }
            showcase_item_name.text = item.name
            showcase_item_badge.setVisible(item.badges.isNotEmpty())
            showcase_item_badge.text = item.badges.joinToString()
            setOnClickListener { onItemClick(item) }
        }
    }

    override fun getItemCount() = items.size

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
}
