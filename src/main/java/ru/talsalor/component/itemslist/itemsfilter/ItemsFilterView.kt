/*
 * Shows the filter types as toggles, and AddToEndSingleStrategy keeps only the latest list, so a
 * recreated view receives it again.
 */
package ru.talsalor.component.itemslist.itemsfilter

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.presentation.global.BaseMvpView

interface ItemsFilterView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFilterTypes(filterTypes: List<FilterTypeModel>)
}
