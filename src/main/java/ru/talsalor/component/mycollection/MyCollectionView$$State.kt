/*
 * Moxy view state for the my-collection tab: it records showGroups calls and replays them to a
 * view that attaches later.
 */
package ru.talsalor.component.mycollection

import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.presentation.global.BaseMvpViewState

class `MyCollectionView$$State` : BaseMvpViewState<MyCollectionView>(), MyCollectionView {

    /**
     * AddToEndSingle keeps only the latest showGroups, so a new view gets just the newest list.
     */
    override fun showGroups(groups: List<ItemGroupModel>) =
        command("showGroups", AddToEndSingleStrategy::class.java) { it.showGroups(groups) }
}
