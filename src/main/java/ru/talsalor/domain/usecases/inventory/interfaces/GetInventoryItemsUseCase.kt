package ru.talsalor.domain.usecases.inventory.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.SourceType

/**
 * The user's owned items of a my-collection group (MY_BOOKS_AND_HYBRIDS ... ARCHIVE).
 */
interface GetInventoryItemsUseCase {
    fun execute(count: Int, offset: Int, contentType: ContentType, sourceType: SourceType): Observable<ItemGroupModel>
}
