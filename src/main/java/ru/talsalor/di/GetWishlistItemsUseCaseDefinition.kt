/*
 * Produces a GetWishlistItemsUseCaseImpl for Koin from the item database and item network
 * repositories held in the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.wishlist.GetWishlistItemsUseCaseImpl
import ru.talsalor.domain.usecases.wishlist.interfaces.GetWishlistItemsUseCase

/**
 * Definition for [GetWishlistItemsUseCase]
 */
internal object GetWishlistItemsUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetWishlistItemsUseCase {

    /**
     * Each call builds a new instance; whether callers share one depends on how this definition is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetWishlistItemsUseCase =
        GetWishlistItemsUseCaseImpl(
            itemDbRepository = scope.get(),
            itemNetRepository = scope.get()
        )
}
