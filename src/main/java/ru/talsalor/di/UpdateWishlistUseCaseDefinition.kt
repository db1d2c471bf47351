/*
 * Gives Koin an UpdateWishlistUseCaseImpl wired to the database repository, network repository and
 * inventory interactor resolved from the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.wishlist.UpdateWishlistUseCaseImpl
import ru.talsalor.domain.usecases.wishlist.interfaces.UpdateWishlistUseCase

/**
 * Definition for [UpdateWishlistUseCase]
 */
internal object UpdateWishlistUseCaseDefinition :
    (Scope, DefinitionParameters) -> UpdateWishlistUseCase {

    /**
     * UpdateAccountInteractorDefinition asks the scope for an updateWishlistUseCase argument,
     * which this definition can supply.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateWishlistUseCase =
        UpdateWishlistUseCaseImpl(
            dbRepository = scope.get(),
            netRepository = scope.get(),
            inventoryInteractor = scope.get()
        )
}
