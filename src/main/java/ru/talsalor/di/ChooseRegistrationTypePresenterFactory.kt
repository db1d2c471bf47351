/*
 * Builds a ChooseRegistrationTypePresenter for Koin entirely from the scope, resolving the router,
 * resources, analytics and settings by type. The params argument is never read, so any values
 * passed at injection time have no effect.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.authorization.fragments.registration.choosetype.ChooseRegistrationTypePresenter

object ChooseRegistrationTypePresenterFactory : (Scope, DefinitionParameters) -> ChooseRegistrationTypePresenter {
    override fun invoke(scope: Scope, params: DefinitionParameters): ChooseRegistrationTypePresenter {
        return ChooseRegistrationTypePresenter(
            router = scope.get(),
            resourcesRepository = scope.get(),
            analyticsInteractor = scope.get(),
            settings = scope.get()
        )
    }
}
