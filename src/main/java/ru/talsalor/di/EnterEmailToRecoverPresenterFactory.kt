/*
 * Creates an EnterEmailToRecoverPresenter for Koin, taking the email from the first definition
 * parameter and resolving the router, auth, resources, analytics and settings from the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.authorization.fragments.recovery.enteremail.EnterEmailToRecoverPresenter

object EnterEmailToRecoverPresenterFactory : (Scope, DefinitionParameters) -> EnterEmailToRecoverPresenter {
    override fun invoke(scope: Scope, params: DefinitionParameters): EnterEmailToRecoverPresenter {
        // The email must be passed at index zero as a String, since elementAt fetches it by
        // position and expected class.
        return EnterEmailToRecoverPresenter(
            email = params.elementAt(0, String::class),
            router = scope.get(),
            authInteractor = scope.get(),
            resourcesRepository = scope.get(),
            analyticsInteractor = scope.get(),
            settings = scope.get()
        )
    }
}
