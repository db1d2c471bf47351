/*
 * Supplies Koin with the category-items filter-types use case, building the implementation from
 * one dependency that it looks up in the given scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import ru.talsalor.domain.usecases.items.GetFilterTypesForCategoryItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForCategoryItemsUseCase

internal object GetFilterTypesForCategoryItemsUseCaseFactory : Function2<Scope, DefinitionParameters, GetFilterTypesForCategoryItemsUseCase> {
    /**
     * Koin picks the type for get() from the constructor parameter it fills, and throws if the
     * scope has no matching definition.
     */
    override fun invoke(managerInstance: Scope, parameterSet: DefinitionParameters): GetFilterTypesForCategoryItemsUseCase =
        GetFilterTypesForCategoryItemsUseCaseImpl(
            managerInstance.get(),
        )
}
