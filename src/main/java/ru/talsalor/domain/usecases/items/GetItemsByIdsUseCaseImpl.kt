/*
 * Loads items by id through loadItems with badges. Items from the network branch first get their
 * read progress from the progress interactor, one item after another.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase

/**
 * Items from the server get their read progress here; stored items carry it already.
 */
class GetItemsByIdsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository,
    private val getBadgeUseCase: GetBadgeUseCase,
    private val progressInteractor: ProgressInteractor
) : GetItemsByIdsUseCase {

    /**
     * Only the network branch looks up progress; database rows pass as stored. Both branches then
     * go through the badge step in loadItems.
     */
    override fun execute(ids: List<Int>, sourceType: SourceType): Observable<List<ItemViewModel>> =
        loadItems(sourceType, itemDbRepository, getBadgeUseCase,
            {
                // concat asks for progress item by item in list order, and toList rebuilds the
                // list in that order. apply sets readProgress on the same objects the network
                // returned. An empty result gives an empty list.
                itemNetRepository.getItemsByIds(ids)
                    .flatMap { items ->
                        Single.concat(items.map { item ->
                            progressInteractor.getProgressForItem(item.id, item.type)
                                .map { progress -> item.apply { readProgress = progress } }
                        }).toList()
                    }
            },
            { itemDbRepository.getItemsByIds(ids) })
}
