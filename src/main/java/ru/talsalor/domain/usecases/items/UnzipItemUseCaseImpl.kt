/*
 * Finds the zip files in an item's folder, reads the item's type and name from the database for
 * the notification, and streams unpacking progress on the io scheduler. Inside Flowable.create,
 * unzip pushes progress, completion or an error straight to the emitter, and the doOn hooks turn
 * each signal into a progress, finish or cancelled notification. Because the chain sits in defer,
 * nothing is listed or read until subscription.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FilterInputStream
import java.util.zip.ZipInputStream
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.usecases.items.interfaces.UnzipItemUseCase
import ru.talsalor.environment.net.download.ProgressNotificator
import ru.talsalor.other.ItemFilesUtils

/**
 * Unpacks each zip file of the item's folder into the folder and deletes it, with an unpacking
 * notification; a folder without zip files completes at once. Progress counts the zip bytes read.
 */
class UnzipItemUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val channelId: String,
    private val channelName: String,
    private val channelDescription: String
) : UnzipItemUseCase {

    private val progressNotificator by lazy { ProgressNotificator(channelId, channelName, channelDescription) }

    override fun execute(itemId: Int): Flowable<Float> =
        Flowable.defer {
            val folder = File(ItemFilesUtils.getItemFilesFolderPath(itemId))
            // The extension test ignores case, so "A.ZIP" counts; a missing or unreadable folder
            // makes listFiles return null, which orEmpty reads as no files.
            val zipFiles = folder.listFiles { file -> file.extension.equals("zip", ignoreCase = true) }.orEmpty().toList()
            // With no zip files the stream completes at once, with no notification at all.
            if (zipFiles.isEmpty()) Flowable.empty()
            else itemDbRepository.getItemsByIds(listOf(itemId)).flatMapPublisher { items ->
                val type = items.firstOrNull()?.type ?: ItemType.UNKNOWN
                // An item missing from the database still unpacks, shown as UNKNOWN with no name.
                val name = items.firstOrNull()?.name ?: ""
                // LATEST keeps only the newest progress value when the notification side falls
                // behind.
                Flowable.create<Float>({ emitter -> unzip(folder, zipFiles, emitter) }, BackpressureStrategy.LATEST)
                    .doOnNext {
                        progressNotificator.showProgressNotification(itemId, type.value, name, it,
                            ProgressNotificator.Operation.UNPACKING)
                    }
                    .doOnComplete {
                        progressNotificator.showFinishNotification(itemId, type.value, name, ProgressNotificator.Operation.UNPACKING)
                    }
                    .doOnError { progressNotificator.cancelNotification(itemId) }
                    .doOnCancel { progressNotificator.cancelNotification(itemId) }
            }
        }.subscribeOn(Schedulers.io())

    private fun unzip(folder: File, zipFiles: List<File>, emitter: FlowableEmitter<Float>) {
        // Progress is compressed bytes read over the sum of the zip sizes, and coerceAtLeast keeps
        // empty zips from dividing by zero. Zips of 300 and 700 bytes give 1000, so after 250
        // bytes are read the emitted value is 0.25.
        val totalBytes = zipFiles.sumOf { it.length() }.coerceAtLeast(1L)
        // The trailing separator keeps a sibling folder such as items2 from passing the prefix
        // test for items.
        val folderPath = folder.canonicalPath + File.separator
        var readBytes = 0L
        try {
            for (zipFile in zipFiles) {
                val countingStream = object : FilterInputStream(FileInputStream(zipFile)) {
                    // Each read through the buffer adds to readBytes, which runs across all the
                    // zips, so progress keeps rising from one file to the next.
                    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
                        super.read(buffer, offset, length).also { read ->
                            if (read > 0) {
                                readBytes += read
                                emitter.onNext(readBytes.toFloat() / totalBytes)
                            }
                        }
                }
                ZipInputStream(BufferedInputStream(countingStream, BUFFER_SIZE)).use { input ->
                    var entry = input.nextEntry
                    while (entry != null) {
                        // On cancel the method returns without completing; use still closes the
                        // open zip, but neither it nor any later zip is deleted.
                        if (emitter.isCancelled) return
                        val target = File(folder, entry.name)
                        // An entry is written only inside the folder.
                        if (target.canonicalPath.startsWith(folderPath)) {
                            if (entry.isDirectory) target.mkdirs()
                            else {
                                target.parentFile?.mkdirs()
                                target.outputStream().use { input.copyTo(it) }
                            }
                        }
                        entry = input.nextEntry
                    }
                }
                // A zip is deleted only after all its entries are written; a failure leaves it in
                // the folder.
                zipFile.delete()
            }
            emitter.onComplete()
        } catch (error: Exception) {
            // tryOnError drops the error quietly when the subscriber has already cancelled,
            // instead of passing it to the global handler.
            emitter.tryOnError(error)
        }
    }

    companion object {
        private const val BUFFER_SIZE = 64 * 1024
    }
}
