/*
 * Builds the change-app-icon use case for Koin from the Android context and one further
 * dependency.
 */
package ru.talsalor.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.appicon.ChangeAppIconUseCaseImpl
import ru.talsalor.domain.usecases.appicon.interfaces.ChangeAppIconUseCase

internal object ChangeAppIconUseCaseDefinition : Function2<Scope, DefinitionParameters, ChangeAppIconUseCase> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ChangeAppIconUseCase =
        ChangeAppIconUseCaseImpl(
            scope.androidContext(),
            scope.get()
        )
}
