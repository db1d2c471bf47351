/*
 * Adds to BaseMvpView the one call that fills the annotation with an item and its categories.
 */
package ru.talsalor.component.itemdetail.screens.item.subfragments.maincontent

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.presentation.global.BaseMvpView

interface ItemDetailAnnotationView : BaseMvpView {
    /**
     * AddToEndSingle keeps only the last call, so repeated setups do not pile up in the queue.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initScreen(itemModel: ItemViewModel, categories: List<CategoryModel>)
}
