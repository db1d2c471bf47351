/*
 * Screen where the user ticks which filter types apply to an items list. create packs the list's
 * id, content type, current filter types and names into the arguments. providePresenter reads them
 * back and passes them to the Koin scope that builds the presenter, in the order of
 * ItemsFilterPresenter's first five constructor parameters. The presenter then sends its list to
 * showFilterTypes, which draws one check box per type. Each tick, the apply button and back go to
 * the presenter.
 */
package ru.talsalor.component.itemslist.itemsfilter

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import kotlinx.android.synthetic.main.fragment_items_filter.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.FilterType
import ru.talsalor.presentation.global.BaseFragment

/**
 * The filter of an items list.
 */
class ItemsFilterFragment : BaseFragment(), ItemsFilterView {

    override val layoutRes = R.layout.fragment_items_filter

    @InjectPresenter
    lateinit var presenter: ItemsFilterPresenter

    @ProvidePresenter
    fun providePresenter(): ItemsFilterPresenter = with(requireArguments()) {
        // The content type travels as its enum name, so a missing extra fails on !! and an unknown
        // name fails in valueOf. A missing filter list or name becomes empty.
        getDefaultScope().get {
            parametersOf(
                getInt(EXTRA_ID),
                ContentType.valueOf(getString(EXTRA_CONTENT_TYPE)!!),
                getParcelableArrayList<FilterTypeModel>(EXTRA_FILTER_TYPES).orEmpty(),
                getString(EXTRA_CATEGORY_NAME).orEmpty(),
                getString(EXTRA_SUBCATEGORY_NAME).orEmpty()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        items_filter_toolbar.setNavigationOnClickListener { presenter.onBackPressed() }
        items_filter_apply.setOnClickListener { presenter.onApplyClicked() }
    }

    /**
     * Returning true tells the caller that back was handled here, and the presenter leaves the
     * screen through the router.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun showFilterTypes(filterTypes: List<FilterTypeModel>) = postViewAction {
        // Clearing first keeps a repeated call, such as the view state replaying its last list,
        // from stacking a second set of boxes.
        items_filter_types.removeAllViews()
        filterTypes.forEach { filterType ->
            items_filter_types.addView(CheckBox(context).apply {
                // The when must name every FilterType, so a new type needs a label here before
                // this compiles.
                setText(when (filterType.type) {
                    FilterType.BOOKS_ONLY -> R.string.filter_type_books_only
                    FilterType.BOOKS_AND_HYBRIDS -> R.string.filter_type_books_and_hybrids
                })
                // The state is set before the listener is attached, so restoring it does not
                // report a change to the presenter.
                isChecked = filterType.checked
                setOnCheckedChangeListener { _, checked -> presenter.onFilterTypeChecked(filterType.type, checked) }
            })
        }
    }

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
                // putParcelableArrayList takes an ArrayList, so the given list is wrapped in one.
                putParcelableArrayList(EXTRA_FILTER_TYPES, ArrayList(filterTypes))
                putString(EXTRA_CATEGORY_NAME, categoryName)
                putString(EXTRA_SUBCATEGORY_NAME, subCategoryName)
            }
        }
    }
}
