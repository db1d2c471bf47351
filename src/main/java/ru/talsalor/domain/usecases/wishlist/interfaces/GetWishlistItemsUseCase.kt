/*
 * One page of wishlist item groups by count and offset, as a stream from the given source.
 */
package ru.talsalor.domain.usecases.wishlist.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.SourceType

interface GetWishlistItemsUseCase {
    fun execute(count: Int, offset: Int, sourceType: SourceType): Observable<ItemGroupModel>
}
