/*
 * Creates a HelpPresenter for Koin. Its HelpType comes from the first definition parameter, and
 * the help-messages use case, router, resources, analytics and settings are resolved from the
 * scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.authorization.fragments.help.HelpPresenter

object HelpPresenterFactory : (Scope, DefinitionParameters) -> HelpPresenter {
    override fun invoke(scope: Scope, params: DefinitionParameters): HelpPresenter {
        return HelpPresenter(
            helpType = params.elementAt(0, HelpPresenter.HelpType::class),
            getHelpMessagesUseCase = scope.get(),
            router = scope.get(),
            resourcesRepository = scope.get(),
            analyticsInteractor = scope.get(),
            settings = scope.get()
        )
    }
}
