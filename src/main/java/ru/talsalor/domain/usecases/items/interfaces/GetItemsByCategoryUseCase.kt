/*
 * One page of item groups for the category id, set by limit and offset, from the given source; the
 * filter types default to an empty list when omitted.
 */
package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.SourceType

interface GetItemsByCategoryUseCase {
    fun execute(
        categoryId: Int,
        limit: Int,
        offset: Int,
        sourceType: SourceType,
        filterTypes: List<FilterType> = emptyList()
    ): Observable<ItemGroupModel>
}
