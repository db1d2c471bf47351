/*
 * Builds the feature toggle list use case for Koin, resolving its three constructor dependencies
 * from the scope; a missing registration fails when this definition runs.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.features.GetFeatureToggleListUseCaseImpl
import ru.talsalor.domain.usecases.features.interfaces.GetFeatureToggleListUseCase

internal object GetFeatureToggleListUseCaseDefinition : Function2<Scope, DefinitionParameters, GetFeatureToggleListUseCase> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetFeatureToggleListUseCase =
        GetFeatureToggleListUseCaseImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
