/*
 * Declares the contract for a count-limited stream of item groups, read from the source that
 * sourceType names.
 */
package ru.talsalor.domain.usecases.inventory.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.SourceType

/**
 * The user's recently read items.
 */
interface GetConsumedItemsUseCase {
    fun execute(count: Int, sourceType: SourceType): Observable<ItemGroupModel>
}
