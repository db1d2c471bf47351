package ru.talsalor.domain.usecases.inventory.interfaces

import io.reactivex.rxjava3.core.Completable

/**
 * Stores the user's inventory (and its items) from the server.
 */
interface UpdateInventoryUseCase {
    fun execute(): Completable
}
