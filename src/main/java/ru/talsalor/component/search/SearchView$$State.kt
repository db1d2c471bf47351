/*
 * Moxy view state for the search screen. Every call becomes a named command, and its strategy
 * decides what is kept for a view that attaches later.
 */
package ru.talsalor.component.search

import android.view.View
import java.lang.ref.WeakReference
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.presentation.global.BaseMvpViewState

class `SearchView$$State` : BaseMvpViewState<SearchView>(), SearchView {

    /**
     * AddToEndSingle keeps only the latest initScreen, so a recreated view gets the offline text
     * again.
     */
    override fun initScreen(offerId: Int, offlineText: String) =
        command("initScreen", AddToEndSingleStrategy::class.java) { it.initScreen(offerId, offlineText) }

    /**
     * AddToEnd keeps every clearAdapter and updateGroup in order. After two searches, with groups
     * A and B and then group C, a new view replays clear, A, B, clear, C and ends showing C.
     */
    override fun clearAdapter() = command("clearAdapter", AddToEndStrategy::class.java) { it.clearAdapter() }

    override fun updateGroup(group: ItemGroupModel) =
        command("updateGroup", AddToEndStrategy::class.java) { it.updateGroup(group) }

    /**
     * OneExecution runs the command once, on the attached view or on the next one to attach, and
     * never replays it.
     */
    override fun checkEmptyAdapter() =
        command("checkEmptyAdapter", OneExecutionStateStrategy::class.java) { it.checkEmptyAdapter() }

    /**
     * Only the latest focus request is kept for a new view.
     */
    override fun setSearchFieldFocused(focused: Boolean) =
        command("setSearchFieldFocused", AddToEndSingleStrategy::class.java) { it.setSearchFieldFocused(focused) }

    /**
     * Progress is not replayed, so a new view shows a download's progress only from its next
     * update.
     */
    override fun updateItemDownloadProgress(itemId: Int, progress: Float, state: String) =
        command("updateItemDownloadProgress", OneExecutionStateStrategy::class.java) {
            it.updateItemDownloadProgress(itemId, progress, state)
        }

    override fun updateItem(item: ItemViewModel) =
        command("updateItem", OneExecutionStateStrategy::class.java) { it.updateItem(item) }

    /**
     * The menu's lambdas and the weak view are held until the command runs.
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
        downloadItemInteractor: DownloadItemInteractor
    ) = command("showContextMenuForItem", OneExecutionStateStrategy::class.java) {
        it.showContextMenuForItem(itemModel, view, addItemToWishlist, addItemToArchive, removeItemFromWishlist,
            removeItemFromArchive, removeItemFromInventory, deleteFile, showItemCard, downloadItemInteractor)
    }
}
