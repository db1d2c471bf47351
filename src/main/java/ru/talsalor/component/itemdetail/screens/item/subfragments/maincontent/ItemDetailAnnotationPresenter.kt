package ru.talsalor.component.itemdetail.screens.item.subfragments.maincontent

import com.github.terrakok.cicerone.Router
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings

/**
 * The details of an item's card, with its categories and tags.
 */
class ItemDetailAnnotationPresenter(
    private val itemModel: ItemViewModel,
    private val categories: List<CategoryModel>,
    private val router: Router,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
