/*
 * Applies one inventory action per execute call as a single Completable chain. The server change
 * comes first, then the item is stored and the stored inventory row is read and rewritten with new
 * flags, and last the item is recorded as last changed. Each action maps to the server action of
 * the same name, except that the after-verification put is sent as a plain put.
 */
package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.data.model.domain.InventoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor.ActionType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.repository.net.ItemNetRepository.InventoryAction
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.presentation.global.ErrorType

/**
 * Changes the user's relation to an item on the server, then in the stored inventory (with the
 * item itself, so offline lists show it), and marks the item as the last changed one so lists
 * redraw its row. Offline it fails with the message INTERNET_NOT_AVAILABLE and changes nothing.
 */
class InventoryInteractorImpl(
    private val itemNetRepository: ItemNetRepository,
    private val itemDbRepository: ItemDbRepository,
    private val getItemsByIdsUseCase: GetItemsByIdsUseCase,
    private val networkStateReceiver: NetworkStateReceiver,
    private val settings: Settings
) : InventoryInteractor {

    /**
     * The network check runs when execute is called, not on subscription, so a Completable built
     * online but subscribed to later still goes to the server.
     */
    override fun execute(
        itemId: Int,
        inAppId: String?,
        itemType: ItemType?,
        actionType: ActionType,
        itemModel: ItemViewModel?,
        pendingPurchase: Boolean
    ): Completable {
        if (!networkStateReceiver.isInternetAvailable()) return Completable.error(Throwable(INTERNET_NOT_AVAILABLE))

        // With a model, the caller's copy is saved as it is. Without one, the item is fetched from
        // the server by id, and its emissions are ignored, so this step only waits for the fetch
        // to finish.
        val storeItem = if (itemModel != null) itemDbRepository.saveItems(listOf(itemModel))
        else getItemsByIdsUseCase.execute(listOf(itemId), SourceType.NET).ignoreElements()

        // A server failure stops the chain before anything is stored locally.
        return itemNetRepository.changeInventory(itemId, actionType.toInventoryAction(), pendingPurchase)
            .andThen(storeItem)
            .andThen(itemDbRepository.getInventory(itemId))
            .flatMapCompletable { stored ->
                val inventory = (stored.firstOrNull() ?: InventoryModel(itemId)).changedBy(actionType, pendingPurchase)
                // With no stored row a fresh InventoryModel(itemId) is the base; for example
                // PUT_TO_WISHLIST on item 7 with no row writes InventoryModel(7) with inWishlist
                // true and updatedAt set.
                itemDbRepository.updateInventory(inventory)
            }
            .doOnComplete { settings.lastChangedItemId = itemId }
    }

    /**
     * An exhaustive when with no else, so a new ActionType won't compile until it is mapped here
     * and in changedBy.
     */
    private fun ActionType.toInventoryAction(): InventoryAction = when (this) {
        ActionType.PUT_TO_INVENTORY, ActionType.PUT_TO_INVENTORY_AFTER_VERIFICATION -> InventoryAction.PUT_TO_INVENTORY
        ActionType.REMOVE_FROM_INVENTORY -> InventoryAction.REMOVE_FROM_INVENTORY
        ActionType.PUT_TO_WISHLIST -> InventoryAction.PUT_TO_WISHLIST
        ActionType.REMOVE_FROM_WISHLIST -> InventoryAction.REMOVE_FROM_WISHLIST
        ActionType.PUT_TO_ARCHIVE -> InventoryAction.PUT_TO_ARCHIVE
        ActionType.REMOVE_FROM_ARCHIVE -> InventoryAction.REMOVE_FROM_ARCHIVE
    }

    private fun InventoryModel.changedBy(actionType: ActionType, pendingPurchase: Boolean): InventoryModel {
        // Seconds, not milliseconds: 123456 ms gives 123.
        val updatedAt = System.currentTimeMillis() / 1000
        return when (actionType) {
            // pending takes the caller's flag, so a pending purchase is stored as purchased but
            // pending.
            ActionType.PUT_TO_INVENTORY, ActionType.PUT_TO_INVENTORY_AFTER_VERIFICATION ->
                copy(purchased = true, pending = pendingPurchase, updatedAt = updatedAt)
            // Removing from the inventory also clears archived and pending; the wishlist flag
            // stays as it was.
            ActionType.REMOVE_FROM_INVENTORY -> copy(purchased = false, archived = false, pending = false, updatedAt = updatedAt)
            ActionType.PUT_TO_WISHLIST -> copy(inWishlist = true, updatedAt = updatedAt)
            ActionType.REMOVE_FROM_WISHLIST -> copy(inWishlist = false, updatedAt = updatedAt)
            ActionType.PUT_TO_ARCHIVE -> copy(archived = true, updatedAt = updatedAt)
            ActionType.REMOVE_FROM_ARCHIVE -> copy(archived = false, updatedAt = updatedAt)
        }
    }

    companion object {
        private val INTERNET_NOT_AVAILABLE = ErrorType.INTERNET_NOT_AVAILABLE.code
    }
}
