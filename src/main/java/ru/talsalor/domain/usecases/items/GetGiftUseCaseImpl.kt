/*
 * Implements GetGiftUseCase with the item database and network repositories and the inventory
 * interactor injected; the class declares no body of its own.
 */
package ru.talsalor.domain.usecases.items

import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.items.interfaces.GetGiftUseCase

class GetGiftUseCaseImpl(
    private val dbRepository: ItemDbRepository,
    private val netRepository: ItemNetRepository,
    private val inventoryInteractor: InventoryInteractor
) : GetGiftUseCase
