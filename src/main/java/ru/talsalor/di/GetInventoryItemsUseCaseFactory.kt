/*
 * Provides a GetInventoryItemsUseCase that combines the item database and network repositories
 * with the progress database repository, all resolved from the calling scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.inventory.GetInventoryItemsUseCaseImpl
import ru.talsalor.domain.usecases.inventory.interfaces.GetInventoryItemsUseCase

/**
 * Фабрика создаёт экземпляр GetInventoryItemsUseCase с необходимыми зависимостями.
 */
internal object GetInventoryItemsUseCaseFactory : Function2<Scope, DefinitionParameters, GetInventoryItemsUseCase> {
    /**
     * The progress database repository requested here is the same type that
     * GetProgressUseCaseFactory and SetProgressUseCaseFactory request from their scopes.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetInventoryItemsUseCase =
        GetInventoryItemsUseCaseImpl(
            itemDbRepository = scope.get(),
            itemNetRepository = scope.get(),
            progressDbRepository = scope.get()
        )
}
