package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase

/**
 * Items by the source type: from the server (stored for offline use; a failed request gives an
 * empty list), from the database, or both in the given order as two emissions. With a badge use
 * case, the items get their badges from the same source.
 */
internal fun loadItems(
    sourceType: SourceType,
    itemDbRepository: ItemDbRepository,
    getBadgeUseCase: GetBadgeUseCase?,
    fromNet: () -> Single<List<ItemViewModel>>,
    fromDb: () -> Single<List<ItemViewModel>>
): Observable<List<ItemViewModel>> {
    val net = Single.defer(fromNet)
        .subscribeOn(Schedulers.io())
        .onErrorReturnItem(emptyList())
        .flatMap { items -> itemDbRepository.saveItems(items).toSingleDefault(items) }
        .flatMap { items -> getBadgeUseCase?.execute(items, SourceType.NET) ?: Single.just(items) }
    val db = Single.defer(fromDb)
        .subscribeOn(Schedulers.io())
        .flatMap { items -> getBadgeUseCase?.execute(items, SourceType.DB) ?: Single.just(items) }

    return when (sourceType) {
        SourceType.NET -> net.toObservable()
        SourceType.DB -> db.toObservable()
        SourceType.NET_AND_DB -> Single.concat(net, db).toObservable()
        SourceType.DB_AND_NET -> Single.concat(db, net).toObservable()
    }
}

/** Books, with hybrids when the filter lets them in. */
internal fun bookTypes(filterType: FilterType): List<ItemType> =
    if (filterType == FilterType.BOOKS_AND_HYBRIDS) listOf(ItemType.BOOK, ItemType.HYBRID) else listOf(ItemType.BOOK)

/** Puts on each item its stored read progress (items from the server come without it). */
internal fun withReadProgress(items: List<ItemViewModel>, progressDbRepository: ProgressDbRepository): Single<List<ItemViewModel>> =
    progressDbRepository.getAllProgress()
        .map { progress -> items.onEach { item -> item.readProgress = progress.filter { it.itemId == item.id } } }
