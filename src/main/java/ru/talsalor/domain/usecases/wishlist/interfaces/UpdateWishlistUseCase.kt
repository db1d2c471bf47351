package ru.talsalor.domain.usecases.wishlist.interfaces

import io.reactivex.rxjava3.core.Completable

/**
 * Stores the user's wishlist from the server.
 */
interface UpdateWishlistUseCase {
    fun execute(): Completable
}
