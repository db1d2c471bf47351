/*
 * Shows a screen listing one category's subcategories, with a toolbar whose close button and the
 * back key both go to the presenter. create() packs the category name and subcategory list into
 * the arguments Bundle. Moxy calls providePresenter(), which unpacks those arguments and passes
 * them to the Koin-resolved presenter. onViewCreated() sets up the toolbar and list. The presenter
 * then pushes the list back through showSubCategories(), and a tapped row is handed to
 * presenter.openSubCategory.
 */
package ru.talsalor.component.itemslist.subcategories

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.parametersOf

import ru.talsalor.R
import ru.talsalor.component.itemdetail.common.AdapterImpl
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.presentation.global.BaseFragment

class ItemsSubCategoriesFragment : BaseFragment(), ItemsSubCategoriesView {

    companion object {

        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        const val EXTRA_SUBCATEGORIES = "EXTRA_SUBCATEGORIES"

        /**
         * Stores the list as an ArrayList because the Bundle only accepts parcelable ArrayLists,
         * so any List passed in is copied into one.
         */
        fun create(
            categoryName: String = "",
            subcategories: List<CategoryModel>
        ): ItemsSubCategoriesFragment {
            return ItemsSubCategoriesFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(EXTRA_SUBCATEGORIES, ArrayList(subcategories))
                    putString(EXTRA_CATEGORY_NAME, categoryName)
                }
            }
        }

    }

    @InjectPresenter
    internal lateinit var presenter: ItemsSubCategoriesPresenter

    override val layoutRes: Int = R.layout.fragment_items_subcategories

    /**
     * Moxy calls this instead of the default constructor. Koin passes the parameters positionally,
     * so the name must come before the list. Missing arguments become an empty name and an empty
     * list, not a crash.
     */
    @ProvidePresenter
    fun providePresenter(): ItemsSubCategoriesPresenter {
        return getDefaultScope().get<ItemsSubCategoriesPresenter> {
            parametersOf(
                arguments?.getString(EXTRA_CATEGORY_NAME) ?: "",
                arguments?.getParcelableArrayList<CategoryModel>(EXTRA_SUBCATEGORIES) ?: listOf<CategoryModel>()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        (lifecycleActivity as? AppCompatActivity)?.let {
            it.setSupportActionBar(it.findViewById(R.id.items_subcategories_toolbar))
            // The close icon is set after setSupportActionBar so it is applied to the toolbar now
            // acting as the action bar.
            it.findViewById<Toolbar>(R.id.items_subcategories_toolbar)
                ?.setNavigationIcon(R.drawable.toolbar_close_icon)
        }
        
        setHasOptionsMenu(true)

        // Both the toolbar's close button and onBackPressed end in presenter.onBackPressed, so
        // closing behaves the same either way.
        this.view?.findViewById<Toolbar>(R.id.items_subcategories_toolbar)
            ?.setNavigationOnClickListener {
                presenter.onBackPressed()
            }

        this.view?.findViewById<RecyclerView>(R.id.items_subcategories_recyclerview)?.apply {
            layoutManager = LinearLayoutManager(context)
            // The divider uses the same orientation as the layout manager, which is vertical by
            // default, so a line is drawn between rows.
            addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation))
        }

    }

    /**
     * The same layout is used for header and item rows. Binding writes the category name only when
     * the row's root view is a TextView.
     */
    override fun showSubCategories(categories: List<CategoryModel>) {
        view?.findViewById<RecyclerView>(R.id.items_subcategories_recyclerview)?.adapter =
            AdapterImpl(
                list = categories,
                headerLayoutRes = R.layout.item_subcategoriew_itemslist,
                itemLayoutRes = R.layout.item_subcategoriew_itemslist,
                showElementsFunction = { category -> (this as? TextView)?.text = category.name },
                goToSubCategory = { presenter.openSubCategory(this) }
            )
    }

    /**
     * Returns true whatever the base class returned, so the back press always counts as handled
     * here.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        presenter.onBackPressed()
        return true
    }

}
