/*
 * Creates an EnterCodePresenter for Koin, with all five dependencies looked up in the given scope
 * by type. No definition parameters are read, so the presenter carries no caller-supplied state.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.authorization.fragments.registration.entercode.EnterCodePresenter

object EnterCodePresenterFactory : (Scope, DefinitionParameters) -> EnterCodePresenter {
    override fun invoke(scope: Scope, params: DefinitionParameters): EnterCodePresenter {
        return EnterCodePresenter(
            router = scope.get(),
            authInteractor = scope.get(),
            resourcesRepository = scope.get(),
            analyticsInteractor = scope.get(),
            settings = scope.get()
        )
    }
}
