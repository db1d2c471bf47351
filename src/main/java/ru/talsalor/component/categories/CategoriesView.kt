/*
 * Declares the categories screen's view contract; AddToEndSingleStrategy on the interface and on
 * each method means only the latest call of each method is replayed to a view that attaches later.
 */
package ru.talsalor.component.categories

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.presentation.global.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface CategoriesView : BaseMvpView {
    /**
     * The click lambda is stored and replayed together with the list.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCategories(list: List<CategoryModel>, categoryGradient: Boolean, categoryClick: (Int, ContentType, String) -> Unit)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInternetNotAvailableScreen(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRefreshProgress(visible: Boolean)
}
