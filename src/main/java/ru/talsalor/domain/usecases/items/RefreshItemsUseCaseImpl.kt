/*
 * Keeps the local item store current by refetching everything it holds from the server and saving
 * the result over it.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.items.interfaces.RefreshItemsUseCase

/**
 * The whole store is read through the latest-items query with every ItemType and Int.MAX_VALUE as
 * the limit. All ids go into one repository call, so its failure aborts the refresh and nothing is
 * saved.
 */
class RefreshItemsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository
) : RefreshItemsUseCase {

    /**
     * Every stored item (of any type) is fetched again by id and stored over the old copy.
     */
    override fun execute(): Completable =
        itemDbRepository.getLatestItems(ItemType.values().toList(), Int.MAX_VALUE, 0)
            .flatMapCompletable { storedItems ->
                if (storedItems.isEmpty()) Completable.complete()
                else itemNetRepository.getItemsByIds(storedItems.map { it.id })
                    .flatMapCompletable { itemDbRepository.saveItems(it) }
            }
}
