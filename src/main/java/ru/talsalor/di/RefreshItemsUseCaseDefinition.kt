/*
 * Builds a RefreshItemsUseCaseImpl for Koin, wiring it to the item database and item network
 * repositories resolved from the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.items.RefreshItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.RefreshItemsUseCase

/**
 * Definition for [RefreshItemsUseCase]
 */
internal object RefreshItemsUseCaseDefinition :
    (Scope, DefinitionParameters) -> RefreshItemsUseCase {

    /**
     * Both repositories are looked up by type, so each needs its own definition that this scope
     * can reach.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RefreshItemsUseCase = RefreshItemsUseCaseImpl(
        itemDbRepository = scope.get(),
        itemNetRepository = scope.get()
    )
}
