/*
 * Performs one inventory, wishlist or archive change per execute call, with the change chosen by
 * ActionType.
 */
package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemType

interface InventoryInteractor {

    enum class ActionType {
        PUT_TO_INVENTORY,
        PUT_TO_INVENTORY_AFTER_VERIFICATION,
        REMOVE_FROM_INVENTORY,
        PUT_TO_WISHLIST,
        REMOVE_FROM_WISHLIST,
        PUT_TO_ARCHIVE,
        REMOVE_FROM_ARCHIVE
    }

    /**
     * Only itemId and actionType have no default. Every other argument falls back to null or
     * false.
     */
    fun execute(
        itemId: Int,
        inAppId: String? = null,
        itemType: ItemType? = null,
        actionType: ActionType,
        itemModel: ItemViewModel? = null,
        pendingPurchase: Boolean = false
    ): Completable
}
