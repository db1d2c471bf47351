package ru.talsalor.component.authorization.fragments.registration.entercode

import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings

/**
 * Registration by a company code.
 */
class EnterCodePresenter(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
