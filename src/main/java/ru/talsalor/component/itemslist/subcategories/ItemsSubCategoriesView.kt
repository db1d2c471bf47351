/*
 * Lists the sub-categories, and AddToEndSingleStrategy keeps only the latest list for replay to a
 * recreated view.
 */
package ru.talsalor.component.itemslist.subcategories

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.presentation.global.BaseMvpView

interface ItemsSubCategoriesView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSubCategories(categories: List<CategoryModel>)
}
