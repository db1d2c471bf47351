/*
 * Shows a list of items for ItemsListPresenter through ItemsListView. create puts the id, content
 * type, search query, category names, preset items and filter types into the arguments, and
 * providePresenter hands them to Koin in that order. One ItemsListAdapter lives as long as the
 * fragment: it is attached in onViewCreated and detached in onDestroyView, and its row buttons,
 * clicks and params clicks go to the presenter with views wrapped in WeakReference. The empty view
 * is toggled from the adapter observer, the end of a refresh, updateItems, showEmptyScreen,
 * clearScreen and the no-internet screen.
 */
package ru.talsalor.component.itemslist

import android.os.Bundle
import android.view.View
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_items_list.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.DefinitionParameters
import ru.talsalor.R
import ru.talsalor.component.itemslist.adapters.ItemsListAdapter
import ru.talsalor.component.itemslist.adapters.showItemContextMenu
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.extension.addChipGroup
import ru.talsalor.extension.setVisible
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.presentation.global.BaseFragment

/**
 * A list of items: a category's, a collection's, a search's...
 */
class ItemsListFragment : BaseFragment(), ItemsListView {

    override val layoutRes = R.layout.fragment_items_list

    @InjectPresenter
    lateinit var presenter: ItemsListPresenter

    @ProvidePresenter
    fun providePresenter(): ItemsListPresenter = with(requireArguments()) {
        getDefaultScope().get {
            DefinitionParameters(listOf(
                getInt(EXTRA_ID),
                ContentType.valueOf(getString(EXTRA_CONTENT_TYPE)!!),
                getString(EXTRA_SEARCH_QUERY).orEmpty(),
                Pair(getString(EXTRA_CATEGORY_NAME).orEmpty(), getString(EXTRA_SUBCATEGORY_NAME).orEmpty()),
                getParcelableArrayList<ItemViewModel>(EXTRA_ITEMS).orEmpty(),
                getParcelableArrayList<FilterTypeModel>(EXTRA_FILTER_TYPES).orEmpty()
            ))
        }
    }

    /** Outlives the view, so a list that comes back keeps its loaded pages. */
    private val itemsAdapter = ItemsListAdapter(fragmentTag,
        bindButtons = { item, actionButton, wishlistButton ->
            presenter.initButtons(item, WeakReference(actionButton), WeakReference(wishlistButton), true)
        },
        onItemClick = { presenter.showItemCard(it) },
        onParamsClick = { item, view -> presenter.onParamsButtonClick(item, WeakReference(view)) })

    /**
     * Registered once per fragment, matching the life of the adapter rather than of a view.
     */
    init {
        // A page that lands after its load was reported ends the empty screen.
        itemsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // The safe call covers pages inserted while no view exists, when the synthetic
                // lookup gives null.
                items_list_empty?.setVisible(false)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar arrow goes to the same handler as the system back press.
        items_list_toolbar.setNavigationOnClickListener { presenter.onBackPressed() }
        items_list_filter.setOnClickListener { presenter.onFilterClicked() }
        items_list_refresh_layout.setOnRefreshListener { presenter.onRefreshSwiped() }
        // The no-internet screen's repeat button reloads the same way as a swipe.
        no_internet_button_repeat.setOnClickListener { presenter.onRefreshSwiped() }
        // A fresh layout manager per view, since a layout manager can serve only one RecyclerView.
        items_list_recyclerview.layoutManager = LinearLayoutManager(context)
        items_list_recyclerview.adapter = itemsAdapter
    }

    override fun onDestroyView() {
        // Detaches the long-lived adapter from the dying RecyclerView, so the adapter's observers
        // do not keep the old view alive.
        items_list_recyclerview.adapter = null
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // Always handled here; the presenter decides what going back does.
        presenter.onBackPressed()
        return true
    }

    override fun initActionBar(contentType: ContentType, categoryName: String, subCategoryName: String, filterActive: Boolean?) =
        postViewAction {
            items_list_toolbar.title = categoryName
            items_list_toolbar.subtitle = subCategoryName
            // A null filterActive hides the filter button; false shows it without its badge; true
            // shows both.
            items_list_filter.setVisible(filterActive != null)
            items_list_filter_badge.setVisible(filterActive == true)
        }

    override fun showRefreshProgress(show: Boolean) = postViewAction {
        // Only the end of a refresh can show the empty view here; its start leaves the empty view
        // as it is.
        items_list_refresh_layout.isRefreshing = show
        // A list that loaded nothing is empty.
        if (!show && itemsAdapter.itemCount == 0) items_list_empty.setVisible(true)
    }

    override fun showInternetNotAvailableScreen(show: Boolean) = postViewAction {
        // The list and the no-internet screen replace each other; hiding the no-internet screen
        // does not bring the empty view back, that is left to later calls.
        items_list_refresh_layout.setVisible(!show)
        no_internet_layout.setVisible(show)
        if (show) items_list_empty.setVisible(false)
    }

    /** A paged list's pages come here as well once loaded: the adapter shows them already. */
    override fun updateItems(isInventoryList: Boolean, items: List<ItemViewModel>) = postViewAction {
        // A plain list on a screen that is not an inventory list leaves the adapter's rows as they
        // are, and the call only updates the empty view.
        if (isInventoryList || items is PagedList) itemsAdapter.setItems(items)
        // The empty view shows only with no rows and no refresh running: 0 rows during a refresh
        // keep it hidden until showRefreshProgress(false).
        items_list_empty.setVisible(itemsAdapter.itemCount == 0 && !items_list_refresh_layout.isRefreshing)
    }

    override fun showEmptyScreen(contentType: ContentType, searchQuery: String, hasInternet: Boolean) =
        postViewAction { items_list_empty.setVisible(true) }

    override fun clearScreen(isInventoryList: Boolean) = postViewAction {
        // setItems with an empty list also drops the adapter's updated items and detaches a paged
        // list's callback.
        itemsAdapter.setItems(emptyList())
        items_list_empty.setVisible(false)
    }

    override fun showSubCategories(categories: List<CategoryModel>) = postViewAction {
        // The chips are rebuilt from scratch on each call, and an empty list hides the whole
        // strip.
        items_list_chips.removeAllViews()
        items_list_chips_scroll.setVisible(categories.isNotEmpty())
        if (categories.isEmpty()) return@postViewAction
        val all = getString(R.string.items_list_all_subcategories)
        // The all-subcategories label is appended last; a tapped name is matched back to the first
        // category with that name, and a name with no match, such as the label, opens the
        // subcategory menu with the whole list.
        items_list_chips.addChipGroup(categories.map { it.name } + all) { name ->
            val category = categories.find { it.name == name }
            if (category == null) presenter.onSubCategoryMenuClicked(categories)
            else presenter.onSubCategoryClicked(category.id, category.name)
        }
    }

    /**
     * Rebinds every row whose item has this id with the given object.
     */
    override fun updateItem(item: ItemViewModel) = postViewAction { itemsAdapter.updateItem(item) }

    override fun updateItemDownloadProgress(itemId: Int, progress: Float, state: String) =
        postViewAction { itemsAdapter.updateItemDownloadProgress(requireContext(), itemId, progress, state) }

    /**
     * The row is rebound from the new item, so bindButtons draws its buttons afresh.
     */
    override fun onPurchaseComplete(
        item: ItemViewModel,
        actionButton: WeakReference<MaterialButton>,
        wishlistButton: WeakReference<MaterialButton>,
        purchaseComplete: Boolean,
        isPending: Boolean
    ) = postViewAction { itemsAdapter.updateItem(item) }

    override fun buyBook(
        billingInteractor: BillingInteractor,
        googleId: String,
        onCancelled: () -> Unit,
        onSuccess: (Boolean) -> Unit,
        disposableManager: DisposableManager
    ) {
        // With no activity the purchase is not started here, so this code calls neither callback.
        lifecycleActivity?.let { billingInteractor.buyBook(it, googleId, onCancelled, onSuccess, disposableManager) }
    }

    /**
     * The anchor comes from the weak reference; if that view has been collected, the menu function
     * shows nothing.
     */
    override fun showContextMenuForItem(
        itemModel: ItemViewModel,
        view: WeakReference<View>,
        addItemToWishlist: (ItemViewModel) -> Unit,
        addItemToArchive: (String, ItemViewModel) -> Unit,
        removeItemFromWishlist: (ItemViewModel) -> Unit,
        removeItemFromArchive: (ItemViewModel) -> Unit,
        removeItemFromInventory: (String, ItemViewModel) -> Unit,
        deleteFile: (String, ItemViewModel) -> Unit,
        showItemCard: (ItemViewModel) -> Unit,
        downloadItemInteractor: DownloadItemInteractor,
        isInventoryList: Boolean
    ) = showItemContextMenu(view.get(), itemModel, addItemToWishlist, addItemToArchive, removeItemFromWishlist,
        removeItemFromArchive, removeItemFromInventory, deleteFile, showItemCard, downloadItemInteractor)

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
                // The enum is stored by its name and read back with valueOf in providePresenter.
                putString(EXTRA_CONTENT_TYPE, contentType.name)
                putString(EXTRA_SEARCH_QUERY, searchQuery)
                putString(EXTRA_CATEGORY_NAME, categoryName)
                putString(EXTRA_SUBCATEGORY_NAME, subCategoryName)
                // The lists are copied into ArrayList because the bundle stores parcelable lists
                // only as ArrayList.
                putParcelableArrayList(EXTRA_ITEMS, ArrayList(items))
                putParcelableArrayList(EXTRA_FILTER_TYPES, ArrayList(filterTypes))
            }
        }
    }
}
