/*
 * Supplies Koin with a GetMostReadableItemsUseCase by resolving the two item repositories and the
 * badge use case from whichever scope runs the definition.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.GetMostReadableItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetMostReadableItemsUseCase

internal object MostReadableItemsUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetMostReadableItemsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMostReadableItemsUseCase {
        // If any of the three lookups has no matching Koin definition, get throws and no use case
        // is built.
        return GetMostReadableItemsUseCaseImpl(scope.get<ItemDbRepository>(), scope.get<ItemNetRepository>(), scope.get<GetBadgeUseCase>())
    }
}
