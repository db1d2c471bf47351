/*
 * Implements GetCollectionItemsUseCase with the item database and network repositories injected;
 * the class declares no body of its own.
 */
package ru.talsalor.domain.usecases.items

import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.items.interfaces.GetCollectionItemsUseCase

class GetCollectionItemsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository
) : GetCollectionItemsUseCase
