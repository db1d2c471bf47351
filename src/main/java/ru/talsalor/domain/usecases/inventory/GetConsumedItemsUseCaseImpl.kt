/*
 * Gives the user's items by last progress as one LAST_CONSUMED_ITEMS group, with an empty title
 * and id -1. loadItems receives sourceType together with a server loader and a storage loader. The
 * server loader adds read progress from the device before the items are grouped.
 */
package ru.talsalor.domain.usecases.inventory

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.inventory.interfaces.GetConsumedItemsUseCase
import ru.talsalor.domain.usecases.items.loadItems
import ru.talsalor.domain.usecases.items.withReadProgress

class GetConsumedItemsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository,
    private val progressDbRepository: ProgressDbRepository
) : GetConsumedItemsUseCase {

    /**
     * count bounds both loaders alike. Each list that loadItems emits is wrapped in a new group.
     */
    override fun execute(count: Int, sourceType: SourceType): Observable<ItemGroupModel> =
        loadItems(sourceType, itemDbRepository, null,
            { itemNetRepository.getConsumedItems(count).flatMap { items -> withReadProgress(items, progressDbRepository) } },
            { itemDbRepository.getConsumedItems(count) })
            .map { items -> ItemGroupModel("", -1, ContentType.LAST_CONSUMED_ITEMS, items) }
}
