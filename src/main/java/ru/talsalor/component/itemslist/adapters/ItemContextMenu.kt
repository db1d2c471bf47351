/*
 * Builds and shows a popup menu for an item row. It lists only the actions that fit the item's
 * purchase, wishlist, archive and download state, and the card action in every case. Each entry's
 * click runs its callback with the item; archive, remove and delete also get the parent folder of
 * the item's files.
 */
package ru.talsalor.component.itemslist.adapters

import android.view.View
import android.widget.PopupMenu
import java.io.File
import ru.talsalor.R
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.other.ItemFilesUtils

/**
 * The menu of an item row: the actions that fit the item's state, each given the item (and the
 * app's files folder, which holds the item's, where it acts on the files).
 */
fun showItemContextMenu(
    anchor: View?,
    itemModel: ItemViewModel,
    addItemToWishlist: (ItemViewModel) -> Unit,
    addItemToArchive: (String, ItemViewModel) -> Unit,
    removeItemFromWishlist: (ItemViewModel) -> Unit,
    removeItemFromArchive: (ItemViewModel) -> Unit,
    removeItemFromInventory: (String, ItemViewModel) -> Unit,
    deleteFile: (String, ItemViewModel) -> Unit,
    showItemCard: (ItemViewModel) -> Unit,
    downloadItemInteractor: DownloadItemInteractor
) {
    anchor ?: return
    // For a files folder path a/b/c this gives a/b; a path with no parent gives an empty string.
    val filesPath = File(ItemFilesUtils.getItemFilesFolderPath(itemModel.id)).parent.orEmpty()
    val popup = PopupMenu(anchor.context, anchor)
    val actions = HashMap<Int, () -> Unit>()
    fun add(title: Int, shown: Boolean, action: () -> Unit) {
        if (!shown) return
        // The string resource id serves as both item id and title, and the order is the count of
        // entries added before, so the menu keeps the order of the add calls.
        popup.menu.add(0, title, actions.size, title)
        actions[title] = action
    }
    with(itemModel) {
        add(R.string.item_button_add_to_wishlist, !purchased && !inWishlist) { addItemToWishlist(this) }
        add(R.string.item_button_remove_from_wishlist, inWishlist) { removeItemFromWishlist(this) }
        add(R.string.item_menu_archive, purchased && !archived) { addItemToArchive(filesPath, this) }
        add(R.string.item_menu_unarchive, archived) { removeItemFromArchive(this) }
        add(R.string.item_menu_remove, purchased) { removeItemFromInventory(filesPath, this) }
        add(R.string.item_menu_delete_file, downloadItemInteractor.isItemFileDownloaded(this)) { deleteFile(filesPath, this) }
        add(R.string.item_menu_card, true) { showItemCard(this) }
    }
    // Every click is reported as handled; an id with no action does nothing.
    popup.setOnMenuItemClickListener { actions[it.itemId]?.invoke(); true }
    popup.show()
}
