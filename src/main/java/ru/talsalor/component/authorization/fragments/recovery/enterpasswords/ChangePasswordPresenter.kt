package ru.talsalor.component.authorization.fragments.recovery.enterpasswords

import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings

/**
 * A new password.
 */
class ChangePasswordPresenter(
    private val changePassword: Boolean,
    private val passwordRecoveryToken: String,
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
