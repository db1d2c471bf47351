package ru.talsalor.component.itemdetail.viewmodel

import androidx.lifecycle.ViewModel
import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.interactors.interfaces.StatisticsInteractor
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoriesForItemUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.item.interfaces.ItemScreenRouter

/**
 * The state of an item's card: the item and its categories.
 */
class ItemDetailViewModel(
    private val progressInteractor: ProgressInteractor,
    private val analyticsInteractor: AnalyticsInteractor,
    private val categoriesForItemUseCase: GetCategoriesForItemUseCase,
    private val itemsByIdsUseCase: GetItemsByIdsUseCase,
    private val downloadItemInteractor: DownloadItemInteractor,
    private val billingInteractor: BillingInteractor,
    private val router: Router,
    private val inventoryInteractor: InventoryInteractor,
    private val networkStateReceiver: NetworkStateReceiver,
    private val settings: Settings,
    private val statisticsInteractor: StatisticsInteractor,
    private val appRouter: ItemScreenRouter
) : ViewModel()
