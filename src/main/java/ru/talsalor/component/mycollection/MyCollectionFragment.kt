/*
 * Draws the my-collection tab as one row per non-empty group and refreshes it whenever the tab
 * becomes visible again. The tab comes back into view either when the main screen un-hides it or
 * when the last screen over main_container closes, and both paths call presenter.onShown. The
 * presenter then sends the groups to showGroups. Each cover's menu is built by showMenu from the
 * item's flags and calls the matching presenter action with the item.
 */
package ru.talsalor.component.mycollection

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentManager
import kotlinx.android.synthetic.main.fragment_my_collection.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import ru.talsalor.R
import ru.talsalor.component.showcase.adapters.ShowcaseItemsAdapter
import ru.talsalor.component.showcase.common.addGroupView
import ru.talsalor.component.showcase.common.groupTitle
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.presentation.global.BaseFragment

/**
 * The screen of the my-collection tab: a row per group, each cover with its read progress and a
 * menu of what can be done with the item.
 */
class MyCollectionFragment : BaseFragment(), MyCollectionView {

    @InjectPresenter
    lateinit var presenter: MyCollectionPresenter

    @ProvidePresenter
    fun providePresenter(): MyCollectionPresenter = getDefaultScope().get()

    override val layoutRes = R.layout.fragment_my_collection

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tabs are hidden and shown rather than recreated, so this callback marks the tab coming
        // back into view.
        if (!hidden) presenter.onShown()
    }

    /** A screen opened over the tabs (main_container) leaves the tab shown: coming back from it shows the tab again. */
    private val onBackStackChanged = FragmentManager.OnBackStackChangedListener {
        if (!isHidden && parentFragmentManager.findFragmentById(R.id.main_container) == null) presenter.onShown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the manager that also holds main_container, and removed in onDestroy so a
        // destroyed fragment is not called.
        parentFragmentManager.addOnBackStackChangedListener(onBackStackChanged)
    }

    override fun onDestroy() {
        parentFragmentManager.removeOnBackStackChangedListener(onBackStackChanged)
        super.onDestroy()
    }

    override fun showGroups(groups: List<ItemGroupModel>) = postViewAction {
        // The old rows are removed first, so each call redraws the list from scratch.
        my_collection_groups_layout.removeAllViews()
        // Groups with no items get no row.
        groups.filter { it.items.isNotEmpty() }.forEach { group ->
            val adapter = ShowcaseItemsAdapter(group.contentType, presenter::onItemClick, fragmentTag, ::showMenu)
            adapter.setItemsList(group.items)
            val title = my_collection_groups_layout.groupTitle(group)
            // Inserting at childCount appends, which keeps the groups in their given order, and
            // the title built above is passed along on a group click.
            my_collection_groups_layout.addGroupView(my_collection_groups_layout.childCount, title, adapter) {
                presenter.onGroupClick(group, title)
            }
        }
    }

    /** The item's menu: only what fits its state. */
    private fun showMenu(item: ItemViewModel, anchor: View) {
        // Each flag pair offers one direction at most. Archived items can leave the archive, and
        // only purchased ones can enter it. Removing from the wishlist takes priority, and adding
        // is offered only for items not purchased.
        val actions = listOfNotNull(
            if (item.archived) R.string.item_menu_remove_from_archive to presenter::removeItemFromArchive
            else if (item.purchased) R.string.item_menu_add_to_archive to presenter::addItemToArchive else null,
            if (item.inWishlist) R.string.item_button_remove_from_wishlist to presenter::removeItemFromWishlist
            else if (!item.purchased) R.string.item_button_add_to_wishlist to presenter::addItemToWishlist else null,
            if (item.purchased) R.string.item_menu_remove_from_inventory to presenter::removeItemFromInventory else null,
            if (item.downloaded) R.string.item_menu_delete_file to presenter::deleteFile else null
        )
        PopupMenu(requireContext(), anchor).apply {
            // Each entry's id is its index in actions, which the click listener uses to find the
            // action. For example, a purchased, downloaded item outside the archive and wishlist
            // gets add to archive (0), remove from inventory (1) and delete file (2).
            actions.forEachIndexed { index, (title, _) -> menu.add(0, index, index, title) }
            // Returning true marks the click as handled.
            setOnMenuItemClickListener { menuItem -> actions[menuItem.itemId].second(item).let { true } }
            show()
        }
    }
}
