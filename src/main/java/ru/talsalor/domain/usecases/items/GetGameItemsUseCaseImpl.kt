/*
 * Pages games through loadItems without a badge use case, so both sources skip the badge step, and
 * wraps each list as a GAMES group.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.items.interfaces.GetGameItemsUseCase

/**
 * Games, newest first.
 */
class GetGameItemsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository
) : GetGameItemsUseCase {

    /**
     * Passing null for the badge use case makes loadItems return the lists as fetched or stored.
     * The two combined source types emit two groups.
     */
    override fun execute(limit: Int, offset: Int, sourceType: SourceType): Observable<ItemGroupModel> =
        loadItems(sourceType, itemDbRepository, null,
            { itemNetRepository.getLatestItems(TYPES, limit, offset) },
            { itemDbRepository.getLatestItems(TYPES, limit, offset) })
            .map { items -> ItemGroupModel("", -1, ContentType.GAMES, items) }

    companion object {
        /**
         * This is the only type both queries receive.
         */
        private val TYPES = listOf(ItemType.GAME)
    }
}
