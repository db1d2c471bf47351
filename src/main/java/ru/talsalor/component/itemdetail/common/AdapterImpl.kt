package ru.talsalor.component.itemdetail.common

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import ru.talsalor.extension.inflate

/**
 * A simple list: the first element in the header layout, the others in the item layout; each is
 * shown by showElementsFunction and opens with goToSubCategory when tapped.
 */
class AdapterImpl<T>(
    private val list: List<T>,
    @LayoutRes private val headerLayoutRes: Int,
    @LayoutRes private val itemLayoutRes: Int,
    private val showElementsFunction: View.(T) -> Unit,
    private val goToSubCategory: T.() -> Unit
) : RecyclerView.Adapter<AdapterImpl.Holder>() {

    override fun getItemViewType(position: Int) = if (position == 0) headerLayoutRes else itemLayoutRes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent.inflate(viewType))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val element = list[position]
        holder.itemView.showElementsFunction(element)
        holder.itemView.setOnClickListener { element.goToSubCategory() }
    }

    override fun getItemCount() = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
