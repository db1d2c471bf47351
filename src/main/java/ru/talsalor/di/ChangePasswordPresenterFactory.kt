/*
 * Builds a ChangePasswordPresenter for Koin. The first two definition parameters supply its
 * change-password flag and its recovery token, and every other dependency is resolved from the
 * calling scope by its declared type.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.authorization.fragments.recovery.enterpasswords.ChangePasswordPresenter

object ChangePasswordPresenterFactory : (Scope, DefinitionParameters) -> ChangePasswordPresenter {
    override fun invoke(scope: Scope, params: DefinitionParameters): ChangePasswordPresenter {
        // Callers must pass the Boolean before the String, because each value is read by its
        // index, not by its name.
        return ChangePasswordPresenter(
            changePassword = params.elementAt(0, Boolean::class),
            passwordRecoveryToken = params.elementAt(1, String::class),
            router = scope.get(),
            authInteractor = scope.get(),
            resourcesRepository = scope.get(),
            analyticsInteractor = scope.get(),
            settings = scope.get()
        )
    }
}
