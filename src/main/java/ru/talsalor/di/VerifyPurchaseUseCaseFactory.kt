/*
 * Provides a VerifyPurchaseUseCase built from the item database and network repositories, the same
 * pair that GetInventoryItemsUseCaseFactory also requests.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.inventory.VerifyPurchaseUseCaseImpl
import ru.talsalor.domain.usecases.inventory.interfaces.VerifyPurchaseUseCase

/**
 * Фабрика создаёт экземпляр VerifyPurchaseUseCase с необходимыми зависимостями.
 */
internal object VerifyPurchaseUseCaseFactory : Function2<Scope, DefinitionParameters, VerifyPurchaseUseCase> {
    /**
     * No network state receiver is requested here, so this use case can be built even when the
     * scope has no definition for that type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VerifyPurchaseUseCase =
        VerifyPurchaseUseCaseImpl(
            itemDbRepository = scope.get(),
            itemNetRepository = scope.get()
        )
}
