package ru.talsalor.component.itemslist.itemsfilter

import com.github.terrakok.cicerone.Router
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * The filter of an items list.
 */
class ItemsFilterPresenter(
    private val categoryId: Int,
    private val contentType: ContentType,
    private val values: List<FilterTypeModel>,
    private val secondRowActiveFilterName: String,
    private val secondRowActiveOptionName: String,
    private val itemsListInteractor: ItemsListInteractor,
    private val networkStateReceiver: NetworkStateReceiver,
    private val router: Router,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
