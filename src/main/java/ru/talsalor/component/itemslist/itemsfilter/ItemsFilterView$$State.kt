/*
 * Records showFilterTypes under AddToEndSingleStrategy, so only the latest list is kept for replay
 * to a view that attaches.
 */
package ru.talsalor.component.itemslist.itemsfilter

import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.presentation.global.BaseMvpViewState

class `ItemsFilterView$$State` : BaseMvpViewState<ItemsFilterView>(), ItemsFilterView {
    override fun showFilterTypes(filterTypes: List<FilterTypeModel>) =
        command("showFilterTypes", AddToEndSingleStrategy::class.java) { it.showFilterTypes(filterTypes) }
}
