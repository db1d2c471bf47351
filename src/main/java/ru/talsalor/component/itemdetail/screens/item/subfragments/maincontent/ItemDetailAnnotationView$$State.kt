/*
 * Forwards initScreen to the attached views through the base class's command helper.
 */
package ru.talsalor.component.itemdetail.screens.item.subfragments.maincontent

import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.presentation.global.BaseMvpViewState

class `ItemDetailAnnotationView$$State` : BaseMvpViewState<ItemDetailAnnotationView>(), ItemDetailAnnotationView {
    /**
     * The tag "initScreen" with AddToEndSingleStrategy keeps just the latest item and categories,
     * so a view that attaches again gets them replayed instead of an empty screen.
     */
    override fun initScreen(itemModel: ItemViewModel, categories: List<CategoryModel>) =
        command("initScreen", AddToEndSingleStrategy::class.java) { it.initScreen(itemModel, categories) }
}
