package ru.talsalor.component.authorization.fragments.registration.choosetype

import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings

/**
 * The choice of a way to register.
 */
class ChooseRegistrationTypePresenter(
    private val router: Router,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
