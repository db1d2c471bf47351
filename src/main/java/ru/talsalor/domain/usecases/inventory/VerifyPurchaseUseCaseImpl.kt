/*
 * Checks a store receipt with the server. When the receipt grants an item, that item is fetched
 * and saved before its id is given back.
 */
package ru.talsalor.domain.usecases.inventory

import io.reactivex.rxjava3.core.Single
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.inventory.interfaces.VerifyPurchaseUseCase

/**
 * The granted item is stored as well, so it can be shown offline once it is in the inventory.
 */
class VerifyPurchaseUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository
) : VerifyPurchaseUseCase {

    /**
     * A failed verification fails the Single. A failure to fetch or save the granted item does
     * not: onErrorComplete drops the error, and the granted id is still given.
     */
    override fun execute(purchaseJson: String, sku: String, isNewPurchase: Boolean): Single<Int> =
        itemNetRepository.verifyPurchase(purchaseJson, sku, isNewPurchase)
            .flatMap { itemId ->
                if (itemId == NOT_GRANTED) Single.just(itemId)
                else itemNetRepository.getItemsByIds(listOf(itemId))
                    .flatMapCompletable { itemDbRepository.saveItems(it) }
                    .onErrorComplete()
                    .toSingleDefault(itemId)
            }

    companion object {
        /**
         * The value verifyPurchase gives for a receipt that grants no item; it is passed on
         * unchanged, and nothing is fetched.
         */
        private const val NOT_GRANTED = -1
    }
}
