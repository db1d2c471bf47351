/*
 * Gives Koin a definition function that creates GetVideoItemsUseCaseImpl from the local and
 * network item repositories and the badge use case taken from the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.GetVideoItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetVideoItemsUseCase

internal object VideoItemsUseCaseFactory : Function2<Scope, DefinitionParameters, GetVideoItemsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetVideoItemsUseCase {
        // The caller's DefinitionParameters are not used, and each call constructs a fresh use
        // case from whatever the scope currently resolves.
        return GetVideoItemsUseCaseImpl(scope.get<ItemDbRepository>(), scope.get<ItemNetRepository>(), scope.get<GetBadgeUseCase>())
    }
}
