/*
 * Builds an item group for an inventory content type, loading through loadItems from the server or
 * from storage. The server path fetches the whole inventory, filters and pages it on the device,
 * then adds read progress. The storage path passes the types, the archive flag and the paging to
 * the database.
 */
package ru.talsalor.domain.usecases.inventory

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.inventory.interfaces.GetInventoryItemsUseCase
import ru.talsalor.domain.usecases.items.loadItems
import ru.talsalor.domain.usecases.items.withReadProgress

/**
 * The MY_* groups hold the owned items of their types that are not archived; ARCHIVE holds the
 * archived ones of every type. Other content types give an empty group.
 */
class GetInventoryItemsUseCaseImpl(
    private val itemDbRepository: ItemDbRepository,
    private val itemNetRepository: ItemNetRepository,
    private val progressDbRepository: ProgressDbRepository
) : GetInventoryItemsUseCase {

    override fun execute(count: Int, offset: Int, contentType: ContentType, sourceType: SourceType): Observable<ItemGroupModel> {
        val types = typesOf(contentType)
        // ARCHIVE is the only content type that asks for archived items; every other type asks for
        // unarchived ones.
        val archived = contentType == ContentType.ARCHIVE
        return loadItems(sourceType, itemDbRepository, null,
            {
                // Paging comes after filtering, and the whole inventory is fetched each time. For
                // example, with offset 10 and count 5, items 10 to 14 of the matching list are
                // kept.
                itemNetRepository.getInventoryItems()
                    .map { items -> items.filter { it.type in types && it.archived == archived }.drop(offset).take(count) }
                    .flatMap { items -> withReadProgress(items, progressDbRepository) }
            },
            { itemDbRepository.getInventoryItems(types, archived, count, offset) })
            .map { items -> ItemGroupModel("", -1, contentType, items) }
    }

    /**
     * A content type not listed here gives no types, so the server filter keeps nothing and the
     * group is empty.
     */
    private fun typesOf(contentType: ContentType): List<ItemType> = when (contentType) {
        ContentType.MY_BOOKS_AND_HYBRIDS -> listOf(ItemType.BOOK, ItemType.HYBRID)
        ContentType.MY_AUDIOS -> listOf(ItemType.AUDIO)
        ContentType.MY_VIDEOS -> listOf(ItemType.VIDEO)
        ContentType.MY_COURSES -> listOf(ItemType.COURSE)
        ContentType.MY_DOCUMENTS -> listOf(ItemType.DOCUMENT)
        // values() makes ARCHIVE match an item of any ItemType.
        ContentType.ARCHIVE -> ItemType.values().toList()
        else -> emptyList()
    }
}
