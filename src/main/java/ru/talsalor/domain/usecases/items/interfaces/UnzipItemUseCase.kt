package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Flowable

/**
 * Unpacks the zip files of the item's folder into it, telling the progress 0..1.
 */
interface UnzipItemUseCase {
    fun execute(itemId: Int): Flowable<Float>
}
