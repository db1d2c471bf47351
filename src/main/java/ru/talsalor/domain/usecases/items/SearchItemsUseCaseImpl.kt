/*
 * Runs a text search as one Single chain on an IO thread and splits the found items into groups by
 * type. Server results are saved, badged and given stored read progress, in that order. A failure
 * at any of those steps switches to a database search with database badges.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.inventory.interfaces.GetInventoryItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.SearchItemsUseCase

/**
 * Searches the server (the found items are stored); when the server can't be reached, the stored
 * items. The groups come in the order of their first item, untitled, with the given content type.
 */
class SearchItemsUseCaseImpl(
    private val dbRepository: ItemDbRepository,
    private val netRepository: ItemNetRepository,
    private val progressRepository: ProgressDbRepository,
    private val getBadgeUseCase: GetBadgeUseCase,
    private val getInventoryItemsUseCase: GetInventoryItemsUseCase
) : SearchItemsUseCase {

    /**
     * Only one server page is asked for, at offset 0. groupBy keeps first-seen order, so types
     * BOOK, AUDIO, BOOK give a BOOK group of two, then an AUDIO group. An empty result emits no
     * groups and just completes.
     */
    override fun execute(query: String, contentType: ContentType): Observable<ItemGroupModel> =
        netRepository.searchItems(query, SEARCH_LIMIT, 0)
            .flatMap { items -> dbRepository.saveItems(items).toSingleDefault(items) }
            .flatMap { items -> getBadgeUseCase.execute(items, SourceType.NET) }
            .flatMap { items -> withReadProgress(items, progressRepository) }
            .onErrorResumeNext {
                // The database search takes only the query, without a limit, and its items get
                // badges from the database. If it fails too, the error reaches the subscriber.
                dbRepository.searchItems(query).flatMap { items -> getBadgeUseCase.execute(items, SourceType.DB) }
            }
            .subscribeOn(Schedulers.io())
            .flattenAsObservable { items ->
                items.groupBy { it.type }.values.map { ItemGroupModel("", -1, contentType, it.toMutableList()) }
            }

    companion object {
        /**
         * This is the server result cap per search; the database fallback does not use it.
         */
        private const val SEARCH_LIMIT = 50
    }
}
