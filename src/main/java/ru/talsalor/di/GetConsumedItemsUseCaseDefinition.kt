/*
 * Builds the consumed-items use case for Koin; each of its three constructor dependencies is
 * looked up in the scope by the parameter's declared type.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.inventory.GetConsumedItemsUseCaseImpl
import ru.talsalor.domain.usecases.inventory.interfaces.GetConsumedItemsUseCase

internal object GetConsumedItemsUseCaseDefinition : Function2<Scope, DefinitionParameters, GetConsumedItemsUseCase> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetConsumedItemsUseCase =
        GetConsumedItemsUseCaseImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
