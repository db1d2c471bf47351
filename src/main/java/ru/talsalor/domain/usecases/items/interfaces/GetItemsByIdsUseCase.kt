/*
 * A stream of item view lists for the given ids; the source defaults to DB when omitted.
 */
package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.SourceType

interface GetItemsByIdsUseCase {
    fun execute(ids: List<Int>, sourceType: SourceType = SourceType.DB): Observable<List<ItemViewModel>>
}
