/*
 * Pages courses through the shared loadItems helper, which picks the server, the database or both
 * by source type and adds badges, then wraps each list as a COURSES group.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetCourseItemsUseCase

/**
 * Courses, newest first.
 */
class GetCourseItemsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository,
    private val getBadgeUseCase: GetBadgeUseCase
) : GetCourseItemsUseCase {

    /**
     * With NET_AND_DB or DB_AND_NET this emits two groups, one per source. The same limit and
     * offset reach both repositories.
     */
    override fun execute(limit: Int, offset: Int, sourceType: SourceType): Observable<ItemGroupModel> =
        loadItems(sourceType, itemDbRepository, getBadgeUseCase,
            { itemNetRepository.getLatestItems(TYPES, limit, offset) },
            { itemDbRepository.getLatestItems(TYPES, limit, offset) })
            .map { items -> ItemGroupModel("", -1, ContentType.COURSES, items) }

    companion object {
        /**
         * This single type is what both latest-items queries receive.
         */
        private val TYPES = listOf(ItemType.COURSE)
    }
}
