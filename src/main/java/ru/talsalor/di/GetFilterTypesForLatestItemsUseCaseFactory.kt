/*
 * Supplies Koin with the latest-items filter-types use case, building the implementation from one
 * dependency that it looks up in the given scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import ru.talsalor.domain.usecases.items.GetFilterTypesForLatestItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForLatestItemsUseCase

internal object GetFilterTypesForLatestItemsUseCaseFactory : Function2<Scope, DefinitionParameters, GetFilterTypesForLatestItemsUseCase> {
    /**
     * Each call builds a new implementation, and the type of the one dependency comes from the
     * constructor's parameter.
     */
    override fun invoke(managerInstance: Scope, parameterSet: DefinitionParameters): GetFilterTypesForLatestItemsUseCase =
        GetFilterTypesForLatestItemsUseCaseImpl(
            managerInstance.get(),
        )
}
