package ru.talsalor.component.itemslist

import android.os.Bundle
import ru.talsalor.R
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.presentation.global.BaseFragment

/**
 * A list of items: a category's, a collection's, a search's...
 */
class ItemsListFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_items_list

    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_CONTENT_TYPE = "extra_content_type"
        private const val EXTRA_SEARCH_QUERY = "extra_search_query"
        private const val EXTRA_CATEGORY_NAME = "extra_category_name"
        private const val EXTRA_SUBCATEGORY_NAME = "extra_subcategory_name"
        private const val EXTRA_ITEMS = "extra_items"
        private const val EXTRA_FILTER_TYPES = "extra_filter_types"

        fun create(
            extraId: Int,
            contentType: ContentType,
            searchQuery: String,
            categoryName: String,
            subCategoryName: String,
            items: List<ItemViewModel>,
            filterTypes: List<FilterTypeModel>
        ) = ItemsListFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_ID, extraId)
                putString(EXTRA_CONTENT_TYPE, contentType.name)
                putString(EXTRA_SEARCH_QUERY, searchQuery)
                putString(EXTRA_CATEGORY_NAME, categoryName)
                putString(EXTRA_SUBCATEGORY_NAME, subCategoryName)
                putParcelableArrayList(EXTRA_ITEMS, ArrayList(items))
                putParcelableArrayList(EXTRA_FILTER_TYPES, ArrayList(filterTypes))
            }
        }
    }
}
