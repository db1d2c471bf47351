package ru.talsalor.component.authorization.fragments.login.singleapp.password

import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings

/**
 * The password step of signing in.
 */
class EnterPasswordToLoginPresenter(
    private val email: String,
    private val authInteractor: AuthInteractor,
    private val updateAccountInteractor: UpdateAccountInteractor,
    private val router: Router,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
