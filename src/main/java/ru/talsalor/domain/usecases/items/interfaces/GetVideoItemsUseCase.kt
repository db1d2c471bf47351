/*
 * Returns a stream of item groups for the page set by limit and offset, from the chosen source
 * type.
 */
package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.SourceType

interface GetVideoItemsUseCase {
    fun execute(limit: Int, offset: Int, sourceType: SourceType): Observable<ItemGroupModel>
}
