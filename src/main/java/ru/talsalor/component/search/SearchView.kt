/*
 * Declares the commands a search presenter sends to its view. Each method's strategy decides
 * whether a call is kept and replayed to a view that attaches later, or delivered once. Screen
 * setup and field focus keep only their latest call. Result clears and group updates build up in
 * call order. Empty-state checks, download progress, item refreshes and context menus are
 * one-shot.
 */
package ru.talsalor.component.search

import android.view.View
import java.lang.ref.WeakReference
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.presentation.global.BaseMvpView

/**
 * The search tab: a query field and the results, one group per item type.
 */
interface SearchView : BaseMvpView {
    /**
     * Only the newest call stays in the queue, so a view that attaches later gets the latest offer
     * id and offline text.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initScreen(offerId: Int, offlineText: String)

    /** Results are replayed in order: the clear of the last query, then its groups. */
    @StateStrategyType(AddToEndStrategy::class)
    fun clearAdapter()

    /**
     * Never replaces an earlier group command, so the queue grows by one per group delivered.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun updateGroup(group: ItemGroupModel)

    /** Shows the empty state when no result arrived. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun checkEmptyAdapter()

    /**
     * The latest focus value wins; a view that attaches later gets only the last true or false.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSearchFieldFocused(focused: Boolean)

    /**
     * Each tick is applied once. A tick that waits while no view is attached is applied at the
     * next attach and then dropped, so it is not replayed to later views.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateItemDownloadProgress(itemId: Int, progress: Float, state: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateItem(item: ItemViewModel)

    /**
     * The view gets the item, a weak reference to the anchor view and the presenter's actions as
     * callbacks, all delivered once. The weak reference does not keep the anchor view alive while
     * the command waits in the queue.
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
        downloadItemInteractor: DownloadItemInteractor
    )
}
