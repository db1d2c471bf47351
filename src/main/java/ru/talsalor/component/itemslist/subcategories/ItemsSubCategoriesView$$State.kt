/*
 * Records showSubCategories under AddToEndSingleStrategy, so a view that attaches later is given
 * only the latest list.
 */
package ru.talsalor.component.itemslist.subcategories

import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.presentation.global.BaseMvpViewState

class `ItemsSubCategoriesView$$State` : BaseMvpViewState<ItemsSubCategoriesView>(), ItemsSubCategoriesView {
    override fun showSubCategories(categories: List<CategoryModel>) =
        command("showSubCategories", AddToEndSingleStrategy::class.java) { it.showSubCategories(categories) }
}
