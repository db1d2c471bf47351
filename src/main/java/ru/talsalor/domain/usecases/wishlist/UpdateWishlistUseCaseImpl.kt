/*
 * Fetches the wishlist from the server, saves its items, then replaces the stored wishlist with
 * their ids.
 */
package ru.talsalor.domain.usecases.wishlist

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.wishlist.interfaces.UpdateWishlistUseCase

/**
 * Stores the wishlist's items and marks exactly them as wished.
 */
class UpdateWishlistUseCaseImpl(
    private val dbRepository: ItemDbRepository,
    private val netRepository: ItemNetRepository,
    private val inventoryInteractor: InventoryInteractor
) : UpdateWishlistUseCase {

    /**
     * The save runs before the replace, so every wishlist id refers to a stored item; if the fetch
     * or the save fails, replaceWishlist is never called.
     */
    override fun execute(): Completable =
        netRepository.getWishlistItems()
            .flatMapCompletable { items ->
                dbRepository.saveItems(items).andThen(dbRepository.replaceWishlist(items.map { it.id }))
            }
}
