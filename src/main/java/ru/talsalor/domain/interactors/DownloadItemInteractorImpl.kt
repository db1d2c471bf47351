package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.FlowableProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.usecases.items.interfaces.DownloadItemUseCase
import ru.talsalor.domain.usecases.items.interfaces.UnzipItemUseCase
import ru.talsalor.other.ItemFilesUtils

/**
 * Each item has one progress stream that lasts from the first observer or download until the end
 * of a download: it gives (id, 0..1, "0") while downloading and (id, 0..1, "1") while unpacking,
 * then (id, 1, "2") and completes, or fails with the download's error. A cancelled download gives
 * (id, 0, "3") and the stream goes on. A failed or cancelled download leaves no files. The
 * registries are called from any thread.
 */
class DownloadItemInteractorImpl(
    private val downloadItemUseCase: DownloadItemUseCase,
    private val unzipItemUseCase: UnzipItemUseCase
) : DownloadItemInteractor {

    private val lock = Any()
    private val progressProcessors = HashMap<Int, FlowableProcessor<Triple<Int, Float, String>>>()
    private val downloads = HashMap<Int, Disposable>()
    private val subscriptionsByScreen = HashMap<String, HashMap<Int, Disposable>>()

    override fun downloadItem(itemId: Int) {
        synchronized(lock) {
            if (downloads.containsKey(itemId)) return
            val progress = progressProcessor(itemId)
            downloads[itemId] = downloadItemUseCase.execute(itemId)
                .map { Triple(itemId, it, STATE_DOWNLOADING) }
                .concatWith(Flowable.defer { unzipItemUseCase.execute(itemId) }.map { Triple(itemId, it, STATE_UNPACKING) })
                .subscribeOn(Schedulers.io())
                .subscribe({ progress.onNext(it) }, { error ->
                    endDownload(itemId)
                    deleteItemFiles(itemId)
                    progress.onError(error)
                }, {
                    endDownload(itemId)
                    progress.onNext(Triple(itemId, 1f, STATE_FINISHED))
                    progress.onComplete()
                })
        }
    }

    override fun cancelDownload(itemId: Int) {
        val download = synchronized(lock) { downloads.remove(itemId) } ?: return
        download.dispose()
        deleteItemFiles(itemId)
        synchronized(lock) { progressProcessors[itemId] }?.onNext(Triple(itemId, 0f, STATE_CANCELLED))
    }

    override fun isItemFileDownloaded(itemModel: ItemViewModel): Boolean =
        !isItemDownloading(itemModel.id) &&
            File(ItemFilesUtils.getItemFilesFolderPath(itemModel.id)).listFiles()?.isNotEmpty() == true

    override fun isItemDownloading(itemId: Int): Boolean = synchronized(lock) { downloads.containsKey(itemId) }

    override fun observeProgress(itemId: Int): Flowable<Triple<Int, Float, String>> =
        Flowable.defer { synchronized(lock) { progressProcessor(itemId) } }.onBackpressureLatest()

    override fun subscriptionExistsForScreen(itemId: Int, tag: String): Boolean =
        synchronized(lock) { subscriptionsByScreen[tag]?.containsKey(itemId) == true }

    override fun addSubscription(itemId: Int, disposable: Disposable, tag: String) {
        synchronized(lock) { subscriptionsByScreen.getOrPut(tag) { HashMap() }[itemId] = disposable }
    }

    /** Disposes the subscription too; a screen's cancel handler may call this again meanwhile. */
    override fun removeSubscription(itemId: Int, tag: String) {
        synchronized(lock) { subscriptionsByScreen[tag]?.remove(itemId) }?.dispose()
    }

    override fun removeAllSubscriptionsForScreen(tag: String) {
        synchronized(lock) { subscriptionsByScreen.remove(tag) }?.values?.forEach { it.dispose() }
    }

    /** Must hold the lock. */
    private fun progressProcessor(itemId: Int): FlowableProcessor<Triple<Int, Float, String>> =
        progressProcessors.getOrPut(itemId) { BehaviorProcessor.create<Triple<Int, Float, String>>().toSerialized() }

    /** The ended download's stream is dropped, so the next observer or download starts a new one. */
    private fun endDownload(itemId: Int) {
        synchronized(lock) {
            downloads.remove(itemId)
            progressProcessors.remove(itemId)
        }
    }

    private fun deleteItemFiles(itemId: Int) {
        File(ItemFilesUtils.getItemFilesFolderPath(itemId)).deleteRecursively()
    }

    companion object {
        private const val STATE_DOWNLOADING = "0"
        private const val STATE_UNPACKING = "1"
        private const val STATE_FINISHED = "2"
        private const val STATE_CANCELLED = "3"
    }
}
