/*
 * Shows a category's sub-categories, given at construction, once the first view attaches, and
 * opens the items list for the one picked. Navigation goes through the router: a pick pushes a
 * list screen on top, and back leaves.
 */
package ru.talsalor.component.itemslist.subcategories

import com.github.terrakok.cicerone.Router
import moxy.InjectViewState
import ru.talsalor.Screens
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.presentation.global.BasePresenter

/**
 * A category's sub-categories; one opens its items list under the category's title.
 */
@InjectViewState
class ItemsSubCategoriesPresenter(
    private val categoryName: String,
    private val subCategories: List<CategoryModel>,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<ItemsSubCategoriesView>(resourcesRepository, analyticsInteractor, settings) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The view's AddToEndSingleStrategy keeps this list for views that attach later, so it is
        // sent once.
        viewState.showSubCategories(subCategories)
    }

    fun openSubCategory(category: CategoryModel) {
        // The sub-category's id and name identify the list, and the parent category's name stays
        // as its title.
        router.navigateTo(Screens.ItemsList(
            extraId = category.id,
            contentType = ContentType.ITEMS_BY_CATEGORY,
            categoryName = categoryName,
            subCategoryName = category.name
        ))
    }

    fun onBackPressed() {
        router.exit()
    }
}
