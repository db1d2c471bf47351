package ru.talsalor.other.item

import com.github.terrakok.cicerone.Router
import ru.talsalor.Screens
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ItemSubType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.environment.Settings
import ru.talsalor.other.item.interfaces.ItemScreenRouter

/**
 * Opens items by their type: a downloaded book or hybrid in the reader, a game at its URL, a test
 * at its intro, everything else (and a book not downloaded) at its card. The opened item becomes
 * the last opened one.
 */
class ItemScreenRouterImpl(private val settings: Settings, private val router: Router) : ItemScreenRouter {

    override fun openItem(itemModel: ItemViewModel) {
        settings.saveLastItemId(itemModel.id)
        settings.saveLastItemType(itemModel.type)
        when {
            (itemModel.type == ItemType.BOOK || itemModel.type == ItemType.HYBRID) && itemModel.downloaded ->
                router.navigateTo(Screens.ReadBook(itemModel.id))
            itemModel.type == ItemType.GAME && !itemModel.game?.url.isNullOrBlank() ->
                router.navigateTo(Screens.InternalBrowser(itemModel.game?.url.orEmpty(), itemModel.name))
            else -> showItemCard(router, itemModel.id, itemModel.type, itemModel.subType, false, itemModel)
        }
    }

    override fun showItemCard(
        router: Router,
        itemId: Int,
        itemType: ItemType,
        itemSubType: ItemSubType,
        animateTransition: Boolean,
        itemModel: ItemViewModel?
    ) {
        router.navigateTo(
            if (itemType == ItemType.TEST) Screens.TestDetail(itemId, itemModel)
            else Screens.ItemDetail(itemId, itemType, itemModel)
        )
    }
}
