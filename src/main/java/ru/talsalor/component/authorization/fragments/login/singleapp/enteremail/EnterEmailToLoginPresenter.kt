package ru.talsalor.component.authorization.fragments.login.singleapp.enteremail

import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.util.DebugUtil

/**
 * The e-mail step of signing in.
 */
class EnterEmailToLoginPresenter(
    private val withPreLogout: Boolean,
    private val additionalAction: (() -> Unit)?,
    private val debugUtil: DebugUtil,
    private val authInteractor: AuthInteractor,
    private val networkStateReceiver: NetworkStateReceiver,
    private val router: Router,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
