package ru.talsalor.component.splash

import com.github.terrakok.cicerone.Router
import moxy.InjectViewState
import ru.talsalor.Screens
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.presentation.global.BasePresenter

/**
 * The start of the authorization screen: the sign-in flow when it was asked for, otherwise the
 * main screen (with the item a notification was opened for, if any).
 */
@InjectViewState
class SplashPresenter(
    private val showLogin: Boolean,
    private val contentId: String?,
    private val contentType: String?,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<SplashView>(resourcesRepository, analyticsInteractor, settings) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        router.newRootScreen(if (showLogin) Screens.LoginFlow() else Screens.MainScreen(contentId, contentType))
    }
}
