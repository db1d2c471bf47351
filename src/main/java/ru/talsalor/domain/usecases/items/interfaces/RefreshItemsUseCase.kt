package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Completable

/**
 * Fetches the stored items again from the server.
 */
interface RefreshItemsUseCase {
    fun execute(): Completable
}
