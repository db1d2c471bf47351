/*
 * Builds a GetGiftUseCaseImpl for the Koin container, pulling its database repository, network
 * repository and inventory interactor from the scope that is resolving it.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.items.GetGiftUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetGiftUseCase

/**
 * Definition for [GetGiftUseCase]
 */
internal object GetGiftUseCaseDefinition : (Scope, DefinitionParameters) -> GetGiftUseCase {
    /**
     * The definition parameters are ignored, so nothing passed at injection time reaches the use
     * case.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGiftUseCase = GetGiftUseCaseImpl(
        dbRepository = scope.get(),
        netRepository = scope.get(),
        inventoryInteractor = scope.get()
    )
}
