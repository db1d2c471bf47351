/*
 * One page of item groups by limit and offset. Since sourceType follows the defaulted
 * BOOKS_AND_HYBRIDS filter and has no default, a caller that omits the filter must pass sourceType
 * by name.
 */
package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.SourceType

/**
 * Books (and hybrids, by the filter), newest first.
 */
interface GetLatestItemsUseCase {
    fun execute(
        limit: Int,
        offset: Int,
        filterType: FilterType = FilterType.BOOKS_AND_HYBRIDS,
        sourceType: SourceType
    ): Observable<ItemGroupModel>
}
