package ru.talsalor.component.itemdetail.screens.item

import android.os.Bundle
import ru.talsalor.R
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.presentation.global.BaseFragment

/**
 * The card of an item.
 */
class ItemDetailFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_item_detail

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
