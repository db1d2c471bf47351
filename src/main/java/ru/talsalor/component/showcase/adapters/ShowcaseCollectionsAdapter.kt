/*
 * Binds the items of one ItemGroupModel into a RecyclerView, using one item_collection_showcase
 * row per item. Each row shows the item's name and the image with the largest width, and a tap on
 * the image is reported through clickListener. The list is read from itemGroupModel on every bind
 * and count, so after replacing itemGroupModel the caller has to notify the adapter before rows
 * change.
 */
package ru.talsalor.component.showcase.adapters

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.item_collection_showcase.view.*

import ru.talsalor.R
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.extension.inflate
import ru.talsalor.extension.load

class ShowcaseCollectionsAdapter(
    var itemGroupModel: ItemGroupModel,
    val clickListener: (ItemViewModel) -> Unit,
    paramsButtonClick: ((List<ItemViewModel>, WeakReference<View>, Int) -> Unit)? = null,
    private var downloadClick: ((ItemViewModel) -> Boolean)? = null
) :
    RecyclerView.Adapter<ShowcaseCollectionsAdapter.ShowcaseCollectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowcaseCollectionViewHolder {
        return ShowcaseCollectionViewHolder(parent.inflate(R.layout.item_collection_showcase))
    }

    override fun onBindViewHolder(holder: ShowcaseCollectionViewHolder, position: Int) {
        val model = itemGroupModel.items[position]
        // Use the widest available image
        val bestImage = model.images.maxByOrNull { it.width }
        // An item with no images makes maxByOrNull return null, and the URL then falls back to the
        // empty-string default.
        val imageUrl = bestImage?.url ?: ""
        holder.itemView.collection_image.load(imageUrl) {
        }
        // The listener is reset on every bind, so a recycled holder reports the model now at its
        // position rather than the one it showed before.
        holder.itemView.collection_image.setOnClickListener { clickListener.invoke(model) }
        holder.itemView.collection_text.text = model.name
    }

    /**
     * Count and bind both read itemGroupModel.items, so a bound position indexes the same list
     * that was counted.
     */
    override fun getItemCount(): Int = itemGroupModel.items.size

    class ShowcaseCollectionViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
