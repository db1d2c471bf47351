package ru.talsalor.component.itemdetail.course.courseDetail

import com.github.terrakok.cicerone.Router
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.interactors.CourseInteractor
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * The card of a course.
 */
class CourseDetailPresenter(
    private val itemId: Int,
    private val item: ItemViewModel,
    private val router: Router,
    private val networkStateReceiver: NetworkStateReceiver,
    private val inventoryInteractor: InventoryInteractor,
    private val courseInteractor: CourseInteractor,
    private val getItemByIdsUseCase: GetItemsByIdsUseCase,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
