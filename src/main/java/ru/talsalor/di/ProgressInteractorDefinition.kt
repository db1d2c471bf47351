/*
 * Builds the progress interactor for Koin from four constructor dependencies, each fetched from
 * the scope by type; resolution fails if any type is unregistered.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.interactors.ProgressInteractorImpl
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor

internal object ProgressInteractorDefinition : Function2<Scope, DefinitionParameters, ProgressInteractor> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ProgressInteractor = ProgressInteractorImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
