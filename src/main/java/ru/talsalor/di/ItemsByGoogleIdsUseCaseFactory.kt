/*
 * Koin definition function that builds GetItemsByGoogleIdsUseCaseImpl, fetching the item
 * repositories and the badge use case from the scope on each invocation.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.GetItemsByGoogleIdsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByGoogleIdsUseCase

internal object ItemsByGoogleIdsUseCaseFactory : Function2<Scope, DefinitionParameters, GetItemsByGoogleIdsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetItemsByGoogleIdsUseCase {
        // Whether the same instance is reused depends on how the module registers this factory,
        // not on this code, which creates a new one per call.
        return GetItemsByGoogleIdsUseCaseImpl(scope.get<ItemDbRepository>(), scope.get<ItemNetRepository>(), scope.get<GetBadgeUseCase>())
    }
}
