package ru.talsalor.component.mycollection

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.presentation.global.BaseMvpView

/**
 * The my-collection tab: the user's groups (recently read, owned items by kind, wishlist, archive).
 */
interface MyCollectionView : BaseMvpView {
    /** The groups in order; an empty one is not shown. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showGroups(groups: List<ItemGroupModel>)
}
