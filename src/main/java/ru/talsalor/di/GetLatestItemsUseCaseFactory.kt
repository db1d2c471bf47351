/*
 * Supplies Koin with the latest-items use case, building the implementation from three
 * dependencies looked up in the given scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import ru.talsalor.domain.usecases.items.GetLatestItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetLatestItemsUseCase

internal object GetLatestItemsUseCaseFactory : Function2<Scope, DefinitionParameters, GetLatestItemsUseCase> {
    /**
     * Each get() matches one constructor parameter by position and takes that parameter's type, so
     * there must be exactly three calls.
     */
    override fun invoke(managerInstance: Scope, parameterSet: DefinitionParameters): GetLatestItemsUseCase =
        GetLatestItemsUseCaseImpl(
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
        )
}
