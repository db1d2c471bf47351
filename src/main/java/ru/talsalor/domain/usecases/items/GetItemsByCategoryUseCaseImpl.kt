/*
 * Pages the items of one category through loadItems and wraps each list as an ITEMS_BY_CATEGORY
 * group. Server results are stored and badged, while stored results are badged from the database,
 * as loadItems decides by source type.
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
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByCategoryUseCase

/**
 * The items of a category as a group with the category's id. The filters apply to the server's
 * list; the stored list is unfiltered.
 */
class GetItemsByCategoryUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository,
    private val getBadgeUseCase: GetBadgeUseCase
) : GetItemsByCategoryUseCase {

    /**
     * The category id goes to both repositories and is copied into the group's id. filterTypes
     * reach only the network query, so with NET_AND_DB the second emission can hold items the
     * filters would exclude.
     */
    override fun execute(
        categoryId: Int,
        limit: Int,
        offset: Int,
        sourceType: SourceType,
        filterTypes: List<FilterType>
    ): Observable<ItemGroupModel> =
        loadItems(sourceType, itemDbRepository, getBadgeUseCase,
            { itemNetRepository.getItemsByCategory(categoryId, limit, offset, filterTypes) },
            { itemDbRepository.getItemsByCategory(categoryId, limit, offset) })
            .map { items -> ItemGroupModel("", categoryId, ContentType.ITEMS_BY_CATEGORY, items) }
}
