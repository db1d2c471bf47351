/*
 * Assembles a SearchItemsUseCaseImpl for Koin from five dependencies in the scope: item database
 * and network repositories, a progress repository, the badge use case and the inventory-items use
 * case.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.items.SearchItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.SearchItemsUseCase

/**
 * Definition for [SearchItemsUseCase]
 */
internal object SearchItemsUseCaseDefinition :
    (Scope, DefinitionParameters) -> SearchItemsUseCase {

    /**
     * The arguments are named, so their order here need not follow the constructor's parameter
     * order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchItemsUseCase =
        SearchItemsUseCaseImpl(
            dbRepository = scope.get(),
            netRepository = scope.get(),
            progressRepository = scope.get(),
            getBadgeUseCase = scope.get(),
            getInventoryItemsUseCase = scope.get(),
        )
}
