/*
 * Holds, for a help screen of the registration flow, which help to give. Alongside it are a
 * help-messages use case, the router, resources, analytics and settings, all received through the
 * constructor.
 */
package ru.talsalor.component.authorization.fragments.help

import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.usecases.help.interfaces.GetHelpMessagesUseCase
import ru.talsalor.environment.Settings

/**
 * Help on a step of registration.
 */
class HelpPresenter(
    private val helpType: HelpType,
    private val getHelpMessagesUseCase: GetHelpMessagesUseCase,
    private val router: Router,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
) {
    /**
     * One value for each step that offers help; the caller chooses which one.
     */
    enum class HelpType {
        CHOOSE_REGISTRATION_METHOD,
        NO_ACCOUNTS_AVAILABLE,
        INCORRECT_CODE
    }
}
