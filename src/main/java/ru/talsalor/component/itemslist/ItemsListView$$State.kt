/*
 * Stands between ItemsListPresenter and its view: each ItemsListView call becomes a Moxy command
 * tagged with the method's name and applied to the attached views. Display state uses
 * AddToEndSingleStrategy, so the latest call of each method is kept and replayed to a view that
 * attaches later. One-off actions use OneExecutionStateStrategy, so they wait only until a view is
 * attached, run once and are then dropped.
 */
package ru.talsalor.component.itemslist

import android.view.View
import com.google.android.material.button.MaterialButton
import java.lang.ref.WeakReference
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.presentation.global.BaseMvpViewState

class `ItemsListView$$State` : BaseMvpViewState<ItemsListView>(), ItemsListView {

    /**
     * Replayed on reattach, so a new view gets the last toolbar names and filter state.
     */
    override fun initActionBar(contentType: ContentType, categoryName: String, subCategoryName: String, filterActive: Boolean?) =
        command("initActionBar", AddToEndSingleStrategy::class.java) {
            it.initActionBar(contentType, categoryName, subCategoryName, filterActive)
        }

    override fun showRefreshProgress(show: Boolean) =
        command("showRefreshProgress", AddToEndSingleStrategy::class.java) { it.showRefreshProgress(show) }

    override fun showInternetNotAvailableScreen(show: Boolean) =
        command("showInternetNotAvailableScreen", AddToEndSingleStrategy::class.java) { it.showInternetNotAvailableScreen(show) }

    /**
     * The last list, paged or not, is kept, so a recreated view is handed it again.
     */
    override fun updateItems(isInventoryList: Boolean, items: List<ItemViewModel>) =
        command("updateItems", AddToEndSingleStrategy::class.java) { it.updateItems(isInventoryList, items) }

    override fun showEmptyScreen(contentType: ContentType, searchQuery: String, hasInternet: Boolean) =
        command("showEmptyScreen", AddToEndSingleStrategy::class.java) { it.showEmptyScreen(contentType, searchQuery, hasInternet) }

    /**
     * One-off, so a later reattach does not wipe a list that was filled after the clear.
     */
    override fun clearScreen(isInventoryList: Boolean) =
        command("clearScreen", OneExecutionStateStrategy::class.java) { it.clearScreen(isInventoryList) }

    override fun showSubCategories(categories: List<CategoryModel>) =
        command("showSubCategories", AddToEndSingleStrategy::class.java) { it.showSubCategories(categories) }

    /**
     * Row updates run once and are not replayed to a view that attaches later.
     */
    override fun updateItem(item: ItemViewModel) =
        command("updateItem", OneExecutionStateStrategy::class.java) { it.updateItem(item) }

    /**
     * Progress ticks are one-off too, so old values are not replayed after the download has moved
     * on.
     */
    override fun updateItemDownloadProgress(itemId: Int, progress: Float, state: String) =
        command("updateItemDownloadProgress", OneExecutionStateStrategy::class.java) {
            it.updateItemDownloadProgress(itemId, progress, state)
        }

    /**
     * Carries weak references to the row's buttons, so the queued command does not keep those
     * views alive.
     */
    override fun onPurchaseComplete(
        item: ItemViewModel,
        actionButton: WeakReference<MaterialButton>,
        wishlistButton: WeakReference<MaterialButton>,
        purchaseComplete: Boolean,
        isPending: Boolean
    ) = command("onPurchaseComplete", OneExecutionStateStrategy::class.java) {
        it.onPurchaseComplete(item, actionButton, wishlistButton, purchaseComplete, isPending)
    }

    /**
     * One-off, so reattaching never starts the purchase flow a second time.
     */
    override fun buyBook(
        billingInteractor: BillingInteractor,
        googleId: String,
        onCancelled: () -> Unit,
        onSuccess: (Boolean) -> Unit,
        disposableManager: DisposableManager
    ) = command("buyBook", OneExecutionStateStrategy::class.java) {
        it.buyBook(billingInteractor, googleId, onCancelled, onSuccess, disposableManager)
    }

    /**
     * One-off, so a menu is not opened again when a view attaches later.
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
    ) = command("showContextMenuForItem", OneExecutionStateStrategy::class.java) {
        it.showContextMenuForItem(itemModel, view, addItemToWishlist, addItemToArchive, removeItemFromWishlist,
            removeItemFromArchive, removeItemFromInventory, deleteFile, showItemCard, downloadItemInteractor, isInventoryList)
    }
}
