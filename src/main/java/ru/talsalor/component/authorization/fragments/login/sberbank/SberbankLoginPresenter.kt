package ru.talsalor.component.authorization.fragments.login.sberbank

import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * Signing in on the bank's page.
 */
class SberbankLoginPresenter(
    private val withPreLogout: Boolean,
    private val networkStateReceiver: NetworkStateReceiver,
    private val authInteractor: AuthInteractor,
    private val updateAccountInteractor: UpdateAccountInteractor,
    private val router: Router,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
