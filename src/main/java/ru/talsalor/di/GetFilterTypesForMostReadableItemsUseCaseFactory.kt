/*
 * Supplies Koin with the most-readable-items filter-types use case, building the implementation
 * from one dependency that it looks up in the given scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import ru.talsalor.domain.usecases.items.GetFilterTypesForMostReadableItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForMostReadableItemsUseCase

internal object GetFilterTypesForMostReadableItemsUseCaseFactory : Function2<Scope, DefinitionParameters, GetFilterTypesForMostReadableItemsUseCase> {
    /**
     * Koin infers the requested type from the constructor parameter, so a change to that
     * parameter's type changes what is resolved here.
     */
    override fun invoke(managerInstance: Scope, parameterSet: DefinitionParameters): GetFilterTypesForMostReadableItemsUseCase =
        GetFilterTypesForMostReadableItemsUseCaseImpl(
            managerInstance.get(),
        )
}
