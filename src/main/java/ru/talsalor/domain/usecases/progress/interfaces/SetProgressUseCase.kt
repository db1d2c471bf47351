package ru.talsalor.domain.usecases.progress.interfaces

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.data.model.domain.ItemProgressModel

/**
 * Stores the progress, and sends it to the server when online.
 */
interface SetProgressUseCase {
    fun execute(progress: ItemProgressModel): Completable
}
