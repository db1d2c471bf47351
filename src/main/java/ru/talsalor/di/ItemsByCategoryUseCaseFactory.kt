/*
 * Produces a GetItemsByCategoryUseCase for Koin, handing GetItemsByCategoryUseCaseImpl the local
 * and network item repositories plus the badge use case from the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.GetItemsByCategoryUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByCategoryUseCase

internal object ItemsByCategoryUseCaseFactory : Function2<Scope, DefinitionParameters, GetItemsByCategoryUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetItemsByCategoryUseCase {
        // DefinitionParameters are ignored, so any parameters supplied when requesting this use
        // case have no effect on the instance.
        return GetItemsByCategoryUseCaseImpl(scope.get<ItemDbRepository>(), scope.get<ItemNetRepository>(), scope.get<GetBadgeUseCase>())
    }
}
