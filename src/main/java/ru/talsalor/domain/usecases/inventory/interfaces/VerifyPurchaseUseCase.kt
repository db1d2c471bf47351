package ru.talsalor.domain.usecases.inventory.interfaces

import io.reactivex.rxjava3.core.Single

/**
 * Has the server check a store receipt; gives the item it grants, or -1.
 */
interface VerifyPurchaseUseCase {
    fun execute(purchaseJson: String, sku: String, isNewPurchase: Boolean): Single<Int>
}
