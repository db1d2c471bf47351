/*
 * Downloads a stored item's files on an IO thread and reports the share of bytes written as a
 * Flowable of fractions from 0 to 1. execute checks connectivity, loads the item from the database
 * and wraps the blocking loop in download in Flowable.create. The notification calls hang off that
 * stream, so each progress value, completion, error or cancellation updates or removes the item's
 * notification. The loop and the stream share only the emitter.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import retrofit2.HttpException
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.usecases.items.interfaces.DownloadItemUseCase
import ru.talsalor.environment.net.api.TalsalorApiInterface
import ru.talsalor.environment.net.download.ProgressNotificator
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.ItemFilesUtils
import ru.talsalor.presentation.global.ErrorType

/**
 * Streams the stored item's files (download_link) into its folder one by one, with a progress
 * notification. Errors carry the codes NO_FREE_SPACE and INTERNET_NOT_AVAILABLE_WITH_ACTION
 * (offline) as their message; a cancelled download leaves its files for the caller to remove.
 */
class DownloadItemUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val talsalorApi: TalsalorApiInterface,
    private val networkStateReceiver: NetworkStateReceiver,
    private val channelId: String,
    private val channelName: String,
    private val channelDescription: String
) : DownloadItemUseCase {

    private val progressNotificator by lazy { ProgressNotificator(channelId, channelName, channelDescription) }

    override fun execute(itemId: Int): Flowable<Float> =
        Flowable.defer {
            // Because of defer, connectivity is checked at subscription rather than when execute
            // is called; offline gives the error code without reading the database.
            if (!networkStateReceiver.isInternetAvailable()) Flowable.error(Throwable(INTERNET_NOT_AVAILABLE_WITH_ACTION))
            else itemDbRepository.getItemsByIds(listOf(itemId)).flatMapPublisher { items ->
                val item = items.firstOrNull() ?: return@flatMapPublisher Flowable.error<Float>(Throwable("Item $itemId is not stored"))
                // LATEST keeps only the newest fraction when the subscriber lags, which is all a
                // progress value needs.
                Flowable.create<Float>({ emitter -> download(item, emitter) }, BackpressureStrategy.LATEST)
                    .doOnNext {
                        progressNotificator.showProgressNotification(item.id, item.type.value, item.name, it,
                            ProgressNotificator.Operation.DOWNLOADING)
                    }
                    .doOnComplete { progressNotificator.showFinishNotification(item.id, item.type.value, item.name) }
                    .doOnError { progressNotificator.cancelNotification(item.id) }
                    .doOnCancel { progressNotificator.cancelNotification(item.id) }
            }
        }.subscribeOn(Schedulers.io())

    private fun download(item: ItemViewModel, emitter: FlowableEmitter<Float>) {
        val folder = File(ItemFilesUtils.getItemFilesFolderPath(item.id)).apply { mkdirs() }
        // Progress is measured against the declared file sizes, or against fullItemSize when those
        // sum to zero or less. For example, sizes 300 and 700 give 1000, and 250 bytes written
        // give 0.25.
        val totalBytes = item.files.sumOf { it.size }.takeIf { it > 0 } ?: item.fullItemSize
        var downloadedBytes = 0L
        try {
            for (file in item.files) {
                // This is a synchronous call, one file at a time. A failing status or a missing
                // body becomes an HttpException for the catch below.
                val response = talsalorApi.downloadFile(file.download_link).execute()
                val body = response.body()
                if (!response.isSuccessful || body == null) throw HttpException(response)
                // contentLength is -1 when the server gives no length, so the check then passes.
                // Stopping here leaves the files already written in the folder.
                if (body.contentLength() > folder.usableSpace) {
                    body.close()
                    emitter.tryOnError(Throwable(NO_FREE_SPACE))
                    return
                }
                // Without a name, the last path segment of the link minus its query is used, so a
                // link ending in books/b.epub?t=1 gives b.epub.
                val name = file.name.ifEmpty { file.download_link.substringBefore('?').substringAfterLast('/') }
                body.byteStream().use { input ->
                    File(folder, name).outputStream().use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        var read = input.read(buffer)
                        while (read >= 0) {
                            // Returning here closes both streams through use and leaves a partial
                            // file behind.
                            if (emitter.isCancelled) return
                            output.write(buffer, 0, read)
                            downloadedBytes += read
                            // The fraction is capped at 1 because the bytes read can exceed the
                            // declared sizes. When totalBytes is 0, no progress is sent, only
                            // completion.
                            if (totalBytes > 0) emitter.onNext((downloadedBytes.toFloat() / totalBytes).coerceAtMost(1f))
                            read = input.read(buffer)
                        }
                    }
                }
            }
            emitter.onComplete()
        } catch (error: Exception) {
            // tryOnError does not hand the error to the global handler when the subscriber is
            // gone. Any failure while offline is reported as the offline code.
            emitter.tryOnError(
                if (networkStateReceiver.isInternetAvailable()) error else Throwable(INTERNET_NOT_AVAILABLE_WITH_ACTION)
            )
        }
    }

    companion object {
        private const val BUFFER_SIZE = 64 * 1024
        private val NO_FREE_SPACE = ErrorType.NO_FREE_SPACE.code
        private val INTERNET_NOT_AVAILABLE_WITH_ACTION = ErrorType.INTERNET_NOT_AVAILABLE_WITH_ACTION.code
    }
}
