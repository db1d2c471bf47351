/*
 * Looks up items by their Google ids through loadItems, with badges, and returns bare lists rather
 * than groups.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByGoogleIdsUseCase

class GetItemsByGoogleIdsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository,
    private val getBadgeUseCase: GetBadgeUseCase
) : GetItemsByGoogleIdsUseCase {

    /**
     * The same id list feeds both sources. A network failure yields an empty list, which still
     * goes through saving and badging, so a NET caller gets an empty list instead of an error.
     */
    override fun execute(googleIds: List<String>, sourceType: SourceType): Observable<List<ItemViewModel>> =
        loadItems(sourceType, itemDbRepository, getBadgeUseCase,
            { itemNetRepository.getItemsByGoogleIds(googleIds) },
            { itemDbRepository.getItemsByGoogleIds(googleIds) })
}
