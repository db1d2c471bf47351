package ru.talsalor.component.mycollection

import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.MyCollectionInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.item.interfaces.ItemScreenRouter

/**
 * The user's collection.
 */
class MyCollectionPresenter(
    private val interactor: MyCollectionInteractor,
    private val updateAccountInteractor: UpdateAccountInteractor,
    private val itemRouter: ItemScreenRouter,
    private val downloadInteractor: DownloadItemInteractor,
    private val billingInteractor: BillingInteractor,
    private val networkStateReceiver: NetworkStateReceiver,
    private val router: Router,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
