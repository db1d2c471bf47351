/*
 * Pages the newest books, optionally with hybrids, through loadItems with badges, and wraps each
 * list as a NEW_BOOKS group.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetLatestItemsUseCase

class GetLatestItemsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository,
    private val getBadgeUseCase: GetBadgeUseCase
) : GetLatestItemsUseCase {

    /**
     * The group is NEW_BOOKS whatever the filter, and the two combined source types emit two
     * groups.
     */
    override fun execute(limit: Int, offset: Int, filterType: FilterType, sourceType: SourceType): Observable<ItemGroupModel> {
        // BOOKS_AND_HYBRIDS gives BOOK and HYBRID; any other filter value gives BOOK only, for
        // both queries.
        val types = bookTypes(filterType)
        return loadItems(sourceType, itemDbRepository, getBadgeUseCase,
            { itemNetRepository.getLatestItems(types, limit, offset) },
            { itemDbRepository.getLatestItems(types, limit, offset) })
            .map { items -> ItemGroupModel("", -1, ContentType.NEW_BOOKS, items) }
    }
}
