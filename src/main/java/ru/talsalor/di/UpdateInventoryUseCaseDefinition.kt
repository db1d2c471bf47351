/*
 * Creates an UpdateInventoryUseCaseImpl for Koin, resolving its database repository, network
 * repository and inventory interactor from the scope, the same three dependencies the gift and
 * wishlist-update definitions take.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.inventory.UpdateInventoryUseCaseImpl
import ru.talsalor.domain.usecases.inventory.interfaces.UpdateInventoryUseCase

/**
 * Definition for [UpdateInventoryUseCase]
 */
internal object UpdateInventoryUseCaseDefinition :
    (Scope, DefinitionParameters) -> UpdateInventoryUseCase {

    /**
     * The DefinitionParameters argument is unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateInventoryUseCase =
        UpdateInventoryUseCaseImpl(
            dbRepository = scope.get(),
            netRepository = scope.get(),
            inventoryInteractor = scope.get()
        )
}
