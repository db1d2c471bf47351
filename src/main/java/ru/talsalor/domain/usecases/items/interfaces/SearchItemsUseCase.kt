package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType

/**
 * Items matching the query, one group per item type.
 */
interface SearchItemsUseCase {
    fun execute(query: String, contentType: ContentType): Observable<ItemGroupModel>
}
