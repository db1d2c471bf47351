package ru.talsalor.component.itemdetail.screens.item.subfragments.maincontent

import com.github.terrakok.cicerone.Router
import moxy.InjectViewState
import ru.talsalor.Screens
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.presentation.global.BasePresenter

/**
 * The details of an item's card, with its categories and tags.
 */
@InjectViewState
class ItemDetailAnnotationPresenter(
    private val itemModel: ItemViewModel,
    private val categories: List<CategoryModel>,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<ItemDetailAnnotationView>(resourcesRepository, analyticsInteractor, settings) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initScreen(itemModel, categories)
    }

    /** A category's items (by its id) or a search (by the query), titled with the chip's text. */
    fun openItemsList(id: Int = -1, contentType: ContentType, searchQuery: String = "", title: String) {
        router.navigateTo(Screens.ItemsList(id, contentType, searchQuery, categoryName = title))
    }
}
