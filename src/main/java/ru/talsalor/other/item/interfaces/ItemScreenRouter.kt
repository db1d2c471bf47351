/*
 * Two ways to reach an item: openItem chooses the screen from the model alone, while showItemCard
 * opens only the card, on the router passed in.
 */
package ru.talsalor.other.item.interfaces

import com.github.terrakok.cicerone.Router
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemSubType
import ru.talsalor.domain.common.ItemType

/**
 * Opens an item (reader, player, game, test) or its card.
 */
interface ItemScreenRouter {
    fun openItem(itemModel: ItemViewModel)
    fun showItemCard(
        router: Router,
        itemId: Int,
        itemType: ItemType,
        itemSubType: ItemSubType,
        animateTransition: Boolean,
        itemModel: ItemViewModel? = null
    )
}
