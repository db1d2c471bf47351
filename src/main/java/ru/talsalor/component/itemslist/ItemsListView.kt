/*
 * Declares the view of ItemsListPresenter, with a Moxy strategy on each method. Methods that set
 * what the screen shows (the toolbar, refresh, no-internet and empty screens, the item list and
 * the subcategory chips) keep their latest call for a view that attaches later. Clearing, row
 * updates, purchases and menus are one-off commands.
 */
package ru.talsalor.component.itemslist

import android.view.View
import com.google.android.material.button.MaterialButton
import java.lang.ref.WeakReference
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.presentation.global.BaseMvpView

/**
 * A list of items with their action buttons, under a toolbar with the category's names and the
 * filter.
 */
interface ItemsListView : BaseMvpView {
    /**
     * A null filterActive means no filter button; true or false shows the button, with the badge
     * only for true.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initActionBar(contentType: ContentType, categoryName: String, subCategoryName: String, filterActive: Boolean?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRefreshProgress(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInternetNotAvailableScreen(show: Boolean)

    /** The items; a paged list loads its further pages as the user scrolls. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateItems(isInventoryList: Boolean, items: List<ItemViewModel>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyScreen(contentType: ContentType, searchQuery: String, hasInternet: Boolean)

    /**
     * Not kept in the state, so it never runs again over a list that came after it.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun clearScreen(isInventoryList: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSubCategories(categories: List<CategoryModel>)

    /**
     * Updates the rows of one item, matched by id, without replacing the list.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateItem(item: ItemViewModel)

    /**
     * progress and state together are one download state; the row turns them into its button text.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateItemDownloadProgress(itemId: Int, progress: Float, state: String)

    /**
     * The button references are weak, so a queued call does not keep a recycled row's buttons
     * alive.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onPurchaseComplete(
        item: ItemViewModel,
        actionButton: WeakReference<MaterialButton>,
        wishlistButton: WeakReference<MaterialButton>,
        purchaseComplete: Boolean,
        isPending: Boolean
    )

    /** Starts the store's purchase flow (it needs the activity). */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun buyBook(
        billingInteractor: BillingInteractor,
        googleId: String,
        onCancelled: () -> Unit,
        onSuccess: (Boolean) -> Unit,
        disposableManager: DisposableManager
    )

    /**
     * The row view is held weakly; each lambda acts on the item, and those taking a String also
     * get the folder that holds the item's files.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showContextMenuForItem(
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
    )
}
