package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import ru.talsalor.data.model.presentation.ItemViewModel

/**
 * Downloads items' files into their folders and tells the progress of each as (id, 0..1, state).
 * Screens keep their progress subscriptions here under their own tag.
 */
interface DownloadItemInteractor {
    fun downloadItem(itemId: Int)
    fun cancelDownload(itemId: Int)
    fun isItemFileDownloaded(itemModel: ItemViewModel): Boolean
    fun isItemDownloading(itemId: Int): Boolean
    fun observeProgress(itemId: Int): Flowable<Triple<Int, Float, String>>
    fun subscriptionExistsForScreen(itemId: Int, tag: String): Boolean
    fun addSubscription(itemId: Int, disposable: Disposable, tag: String)
    fun removeSubscription(itemId: Int, tag: String)
    fun removeAllSubscriptionsForScreen(tag: String)
}
