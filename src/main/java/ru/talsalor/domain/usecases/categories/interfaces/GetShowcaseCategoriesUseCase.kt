/*
 * Declares a paged query, by limit and offset, that emits lists of ItemGroupModel from the chosen
 * source.
 */
package ru.talsalor.domain.usecases.categories.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.SourceType

interface GetShowcaseCategoriesUseCase {
    fun execute(limit: Int, offset: Int, sourceType: SourceType): Observable<List<ItemGroupModel>>
}
