/*
 * Sets the look and the click actions of an item row's buttons from the item's state, and keeps
 * the action button's text in step with download progress. initButtons picks exactly one action
 * from ownership, download state and in-app id. Each click goes to a callback it is handed, and
 * before opening, downloading or adding to the wishlist it also fires an analytics event. The
 * event is held only by the given DisposableManager. When asked, initButtons subscribes to the
 * interactor's progress stream, at most once per item and presenter tag. The stream works on the
 * io scheduler and updates the button on the main thread.
 */
package ru.talsalor.other.util

import android.content.Context
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import ru.talsalor.R
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.extension.addTo
import ru.talsalor.extension.setVisible
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.presentation.global.ErrorType

object UiUtil {

    /** Progress states of a download (DownloadItemInteractor.observeProgress). */
    private const val STATE_DOWNLOADING = "0"
    private const val STATE_UNPACKING = "1"
    /**
     * Public, unlike the other two states, so code outside this object can test for a finished
     * download.
     */
    const val STATE_FINISHED = "2"

    /** What an action button shows while the item downloads or unpacks; null in the other states. */
    fun downloadProgressText(context: Context, progress: Float, state: String): String? = when (state) {
        // progress is a fraction: 0.427 becomes 42 after scaling and truncation.
        STATE_DOWNLOADING -> context.getString(R.string.item_button_downloading, (progress * 100).toInt())
        STATE_UNPACKING -> context.getString(R.string.notification_unpacking)
        else -> null
    }

    /**
     * Sets an item row's buttons for the item's state. The action button: open an owned item that
     * is downloaded or needs no download, download an owned one (cancel while it downloads), add a
     * free one to the collection, buy a paid one (the store's outcome goes to onPurchaseComplete).
     * The wishlist button adds or removes an item not owned. With needToSubscribe, the action
     * button follows the item's download progress (registered under presenterTag).
     */
    fun initButtons(
        accentColor: Int,
        item: ItemViewModel,
        actionButton: WeakReference<MaterialButton>,
        wishlistButton: WeakReference<MaterialButton>,
        progressButton: WeakReference<MaterialButton>?,
        downloadItemInteractor: DownloadItemInteractor,
        buyBook: (String, () -> Unit, (Boolean) -> Unit, DisposableManager) -> Unit,
        onPurchaseComplete: (ItemViewModel, WeakReference<MaterialButton>, WeakReference<MaterialButton>, Boolean, Boolean) -> Unit,
        addItemToInventory: (ItemViewModel) -> Unit,
        addItemToWishlist: (ItemViewModel) -> Unit,
        removeItemFromWishlist: (ItemViewModel) -> Unit,
        downloadItem: (Int) -> Unit,
        openItem: (ItemViewModel) -> Unit,
        needToSubscribe: Boolean,
        disposableManager: DisposableManager,
        networkStateReceiver: NetworkStateReceiver,
        analyticsInteractor: AnalyticsInteractor,
        presenterTag: String,
        onError: (String) -> Unit
    ) {
        // If the action button is already gone, nothing at all is set, not even the wishlist
        // button.
        val action = actionButton.get() ?: return
        val context = action.context
        // These are reset on every call, which also undoes the disabled state that a buy tap
        // leaves.
        action.setBackgroundColor(accentColor)
        action.isEnabled = true
        progressButton?.get()?.setVisible(false)

        wishlistButton.get()?.apply {
            // The wishlist button is hidden once the item is owned.
            setVisible(!item.purchased)
            setText(if (item.inWishlist) R.string.item_button_remove_from_wishlist else R.string.item_button_add_to_wishlist)
            setOnClickListener {
                if (item.inWishlist) removeItemFromWishlist(item)
                else {
                    analyticsInteractor.onAddToWishlistButtonClicked(item.id, item.type.value, item.name).subscribe().addTo(disposableManager)
                    addItemToWishlist(item)
                }
            }
        }

        // An item with no files needs no download, so an owned one can be opened directly.
        val needsDownload = item.files.isNotEmpty()
        // Branch order matters. A downloaded item, or one with no files, shows Open even while it
        // is flagged as downloading. Ownership is checked before the in-app id.
        when {
            item.purchased && (item.downloaded || !needsDownload) -> {
                action.setText(R.string.item_button_open)
                action.setOnClickListener {
                    // Audio items report a listen event and every other type a read event. The
                    // event is not awaited before the item opens.
                    val opened = if (item.type == ItemType.AUDIO) analyticsInteractor.onListenBookButtonClicked(item.id, item.type.value, item.name)
                    else analyticsInteractor.onReadBookButtonClicked(item.id, item.type.value, item.name)
                    opened.subscribe().addTo(disposableManager)
                    openItem(item)
                }
            }
            item.purchased && item.downloading -> {
                action.setText(R.string.cancel_button)
                action.setOnClickListener { downloadItemInteractor.cancelDownload(item.id) }
            }
            item.purchased -> {
                action.setText(R.string.item_button_download)
                action.setOnClickListener {
                    // Without internet, no download starts and onError gets the
                    // INTERNET_NOT_AVAILABLE code.
                    if (!networkStateReceiver.isInternetAvailable()) {
                        onError(ErrorType.INTERNET_NOT_AVAILABLE.code)
                    } else {
                        analyticsInteractor.onDownloadButtonClicked(item.id, item.type.value, item.name).subscribe().addTo(disposableManager)
                        downloadItem(item.id)
                    }
                }
            }
            // An item that is not owned and has a null or blank in-app id is added to the
            // inventory instead of being bought.
            item.inAppId.isNullOrBlank() -> {
                action.setText(R.string.item_button_add)
                action.setOnClickListener { addItemToInventory(item) }
            }
            else -> {
                action.setText(R.string.item_button_buy)
                action.setOnClickListener {
                    // The button stays disabled after a buy tap until a later initButtons call
                    // enables it again.
                    action.isEnabled = false
                    // The first callback reports with both flags false. The second callback marks
                    // the item owned unless the purchase is pending, then reports with true and
                    // the pending flag.
                    buyBook(item.inAppId, {
                        onPurchaseComplete(item, actionButton, wishlistButton, false, false)
                    }, { isPending ->
                        item.purchased = !isPending
                        onPurchaseComplete(item, actionButton, wishlistButton, true, isPending)
                    }, disposableManager)
                }
            }
        }

        // The check against the interactor's registry stops a repeated call for the same item and
        // presenterTag from adding a second progress subscription.
        if (needToSubscribe && !downloadItemInteractor.subscriptionExistsForScreen(item.id, presenterTag)) {
            // In states other than downloading or unpacking, the text stays as it was. For
            // example, state "2" keeps the current label. The disposable is kept both in the
            // manager and in the interactor under presenterTag.
            downloadItemInteractor.observeProgress(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (_, progress, state) ->
                    actionButton.get()?.text = downloadProgressText(context, progress, state) ?: actionButton.get()?.text
                }, { DebugUtil.printStackTrace(it) })
                .addTo(disposableManager)
                .also { downloadItemInteractor.addSubscription(item.id, it, presenterTag) }
        }
    }
}
