/*
 * Shows an item's name, its widest cover image and, in a child fragment, its annotation with
 * categories. The view model is asked to load using the id and the optional parcelable model from
 * the arguments. The screen fills itself each time the view model's item LiveData emits an item
 * paired with its categories.
 */
package ru.talsalor.component.itemdetail.screens.item

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_item_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.talsalor.R
import ru.talsalor.component.itemdetail.screens.item.subfragments.maincontent.ItemDetailAnnotationFragment
import ru.talsalor.component.itemdetail.viewmodel.ItemDetailViewModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.extension.load
import ru.talsalor.presentation.global.BaseFragment

/**
 * The card of an item: its name, cover and details.
 */
class ItemDetailFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_item_detail

    private val viewModel: ItemDetailViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and a new one is added on each onViewCreated.
        viewModel.item.observe(viewLifecycleOwner) { (item, categories) ->
            item_detail_name.text = item.name
            // The widest image wins; for example, widths 320 and 1080 load the 1080 one. With no
            // images, nothing is loaded and the cover view is left as it is.
            item.images.maxByOrNull { it.width }?.url?.let { item_detail_cover.load(it, fragmentTag) }
            // The child fragment is added only while the container is empty, so later emissions do
            // not stack a second annotation. It keeps the item and categories it was first created
            // with.
            if (childFragmentManager.findFragmentById(R.id.item_detail_annotation) == null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.item_detail_annotation, ItemDetailAnnotationFragment.create(item, categories)).commit()
            }
        }
        // getParcelable gives null when create was called with no model, so load has to accept a
        // missing model.
        viewModel.load(requireArguments().getInt(EXTRA_ITEM_ID), requireArguments().getParcelable(EXTRA_ITEM_MODEL))
    }

    companion object {
        private const val EXTRA_ITEM_ID = "extra_item_id"
        private const val EXTRA_ITEM_TYPE = "extra_item_type"
        private const val EXTRA_ITEM_MODEL = "extra_item_model"

        fun create(itemId: Int, itemType: ItemType, itemModel: ItemViewModel?) = ItemDetailFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_ITEM_ID, itemId)
                putString(EXTRA_ITEM_TYPE, itemType.value)
                putParcelable(EXTRA_ITEM_MODEL, itemModel)
            }
        }
    }
}
