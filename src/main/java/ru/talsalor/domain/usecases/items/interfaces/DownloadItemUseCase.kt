package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Flowable

/**
 * Downloads the item's files into its folder, telling the progress 0..1; completes when done.
 */
interface DownloadItemUseCase {
    fun execute(itemId: Int): Flowable<Float>
}
