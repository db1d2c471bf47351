package ru.talsalor.component.itemslist.itemsfilter

import android.os.Bundle
import ru.talsalor.R
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.presentation.global.BaseFragment

/**
 * The filter of an items list.
 */
class ItemsFilterFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_items_filter

    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_CONTENT_TYPE = "extra_content_type"
        private const val EXTRA_FILTER_TYPES = "extra_filter_types"
        private const val EXTRA_CATEGORY_NAME = "extra_category_name"
        private const val EXTRA_SUBCATEGORY_NAME = "extra_subcategory_name"

        fun create(
            extraId: Int,
            contentType: ContentType,
            filterTypes: List<FilterTypeModel>,
            categoryName: String,
            subCategoryName: String
        ) = ItemsFilterFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_ID, extraId)
                putString(EXTRA_CONTENT_TYPE, contentType.name)
                putParcelableArrayList(EXTRA_FILTER_TYPES, ArrayList(filterTypes))
                putString(EXTRA_CATEGORY_NAME, categoryName)
                putString(EXTRA_SUBCATEGORY_NAME, subCategoryName)
            }
        }
    }
}
