/*
 * Refreshes the stored inventory from the server. The owned items are saved first, and then the
 * server's per-item relations replace the stored ones.
 */
package ru.talsalor.domain.usecases.inventory

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.inventory.interfaces.UpdateInventoryUseCase

class UpdateInventoryUseCaseImpl(
    private val dbRepository: ItemDbRepository,
    private val netRepository: ItemNetRepository,
    private val inventoryInteractor: InventoryInteractor
) : UpdateInventoryUseCase {

    /**
     * The steps run in order, and any failure stops the chain. For example, if the item fetch
     * fails, the stored relations stay unchanged.
     */
    override fun execute(): Completable =
        netRepository.getInventoryItems()
            .flatMapCompletable { items -> dbRepository.saveItems(items) }
            .andThen(netRepository.getInventory())
            .flatMapCompletable { inventory -> dbRepository.replaceInventory(inventory) }
}
