/*
 * Pages the wishlist into one item group through loadItems, which receives both a server fetch and
 * a stored-page read and the source type that decides between them.
 */
package ru.talsalor.domain.usecases.wishlist

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.items.loadItems
import ru.talsalor.domain.usecases.wishlist.interfaces.GetWishlistItemsUseCase

class GetWishlistItemsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository
) : GetWishlistItemsUseCase {

    override fun execute(count: Int, offset: Int, sourceType: SourceType): Observable<ItemGroupModel> =
        loadItems(sourceType, itemDbRepository, null,
            { itemNetRepository.getWishlistItems().map { it.drop(offset).take(count) } },
            { itemDbRepository.getWishlistItems(count, offset) })
            .map { items -> ItemGroupModel("", -1, ContentType.WISHLIST, items) }
}
