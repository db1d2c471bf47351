package ru.talsalor.component.authorization.fragments.recovery.enteremail

import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings

/**
 * The e-mail of a password recovery.
 */
class EnterEmailToRecoverPresenter(
    private val email: String,
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
