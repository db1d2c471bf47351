/*
 * Shows search results as item groups in a RecyclerView and forwards typing, focus, clicks and
 * back presses to the presenter. The presenter drives the list through the view methods, each run
 * as a posted view action: clearAdapter, then updateGroup once per group, then checkEmptyAdapter,
 * which picks the online or offline empty text. Each row's action button changes with the item's
 * state. Starting a download marks the item as downloading locally before the presenter reports
 * any progress.
 */
package ru.talsalor.component.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_search.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import ru.talsalor.R
import ru.talsalor.component.itemslist.adapters.ItemsListAdapter
import ru.talsalor.component.itemslist.adapters.showItemContextMenu
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.extension.setVisible
import ru.talsalor.presentation.global.BaseFragment

/**
 * The screen of the search tab.
 */
class SearchFragment : BaseFragment(), SearchView {
    override val layoutRes = R.layout.fragment_search

    @InjectPresenter
    lateinit var presenter: SearchPresenter

    @ProvidePresenter
    fun providePresenter(): SearchPresenter = getDefaultScope().get()

    /**
     * Set by initScreen; shown as the empty text when offline.
     */
    private var offlineText = ""

    /** An owned item's button opens it, downloads it or cancels its download. */
    private val itemsAdapter: ItemsListAdapter = ItemsListAdapter(fragmentTag,
        bindButtons = { item, actionButton, wishlistButton ->
            val opens = item.downloaded || item.files.isEmpty()
            wishlistButton.setVisible(false)
            actionButton.setVisible(item.purchased)
            actionButton.setText(when {
                // Downloading is checked first, so an active download always offers Cancel.
                item.downloading -> R.string.cancel_button
                // opens means the file is already downloaded, or the item has no files to
                // download.
                opens -> R.string.item_button_open
                else -> R.string.item_button_download
            })
            actionButton.setOnClickListener {
                when {
                    // The click reads the item's flags when it happens, not the label chosen at
                    // bind time.
                    item.downloading -> presenter.stopDownloadBook(item.id)
                    // The second argument is true for the action button and false for a row click.
                    opens -> presenter.onItemClick(item, true)
                    else -> {
                        presenter.startDownloadBook(item.id)
                        // Set locally and the row redrawn at once, so the button shows Cancel
                        // before the first progress update.
                        item.downloading = true
                        updateItem(item)
                    }
                }
            }
        },
        onItemClick = { presenter.onItemClick(it, false) },
        onParamsClick = { item, view -> presenter.onParamsButtonClick(item, WeakReference(view)) },
        onGroupClick = { group -> presenter.onCategoryClick(group.id, group.contentType, groupTitle(group)) },
        groupTitle = ::groupTitle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        search_recyclerview.layoutManager = LinearLayoutManager(context)
        search_recyclerview.adapter = itemsAdapter
        search_recyclerview.addOnScrollListener(scrollListener)
        search_field.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                // Blank text sends nothing, so clearing the field keeps the last results.
                // Otherwise the trimmed text is sent, so "  war " becomes "war".
                if (text.isNotBlank()) presenter.onSearchRequestChanged(text.toString().trim())
            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) = Unit
        })
        // Every gain and loss of focus is reported.
        search_field.setOnFocusChangeListener { _, hasFocus -> presenter.onSearchFieldFocusChanged(hasFocus) }
    }

    /**
     * The presenter decides whether this screen consumes the back press.
     */
    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    /**
     * The title is the type of the group's first item; an empty group or an unlisted type gets the
     * unknown title.
     */
    private fun groupTitle(group: ItemGroupModel): String = getString(when (group.items.firstOrNull()?.type) {
        ItemType.BOOK -> R.string.item_type_book
        ItemType.HYBRID -> R.string.item_type_hybrid
        ItemType.DOCUMENT -> R.string.item_type_document
        ItemType.AUDIO -> R.string.item_type_audio
        ItemType.VIDEO -> R.string.item_type_video
        ItemType.COURSE -> R.string.item_type_course
        ItemType.TEST -> R.string.item_type_test
        ItemType.GAME -> R.string.item_type_game
        else -> R.string.item_type_unknown
    })

    /**
     * offerId is not used here.
     */
    override fun initScreen(offerId: Int, offlineText: String) {
        this.offlineText = offlineText
    }

    /**
     * Also hides the empty text, which stays hidden while new groups arrive.
     */
    override fun clearAdapter() = postViewAction {
        itemsAdapter.setItems(emptyList())
        search_empty.setVisible(false)
    }

    override fun updateGroup(group: ItemGroupModel) = postViewAction {
        itemsAdapter.addGroup(group)
        search_empty.setVisible(false)
    }

    /** Offline the empty state says that only downloaded items are searched. */
    override fun checkEmptyAdapter() = postViewAction {
        // The presenter's internet flag is read when the action runs, not when the command was
        // issued.
        search_empty.text = if (presenter.internetAvailable) getString(R.string.search_empty) else offlineText
        search_empty.setVisible(itemsAdapter.itemCount == 0)
    }

    override fun setSearchFieldFocused(focused: Boolean) = postViewAction {
        // Only the unfocus path hides the keyboard.
        if (focused) search_field.requestFocus()
        else {
            search_field.clearFocus()
            hideKeyboard()
        }
    }

    override fun updateItemDownloadProgress(itemId: Int, progress: Float, state: String) =
        postViewAction { itemsAdapter.updateItemDownloadProgress(requireContext(), itemId, progress, state) }

    /**
     * The adapter rebinds this item's row with its current flags.
     */
    override fun updateItem(item: ItemViewModel) = postViewAction { itemsAdapter.updateItem(item) }

    /**
     * The anchor view is held weakly, and view.get() may return null if the row is gone;
     * showItemContextMenu gets that value as it is.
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
    ) = showItemContextMenu(view.get(), itemModel, addItemToWishlist, addItemToArchive, removeItemFromWishlist,
        removeItemFromArchive, removeItemFromInventory, deleteFile, showItemCard, downloadItemInteractor)
}
