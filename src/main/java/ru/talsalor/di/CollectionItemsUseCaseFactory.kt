/*
 * Assembles a GetCollectionItemsUseCase from the Koin scope as a definition function, passing the
 * local and network item repositories.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.items.GetCollectionItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetCollectionItemsUseCase

internal object CollectionItemsUseCaseFactory : Function2<Scope, DefinitionParameters, GetCollectionItemsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCollectionItemsUseCase {
        // Unlike most sibling factories, no GetBadgeUseCase is passed here; the caller's
        // parameters are not read.
        return GetCollectionItemsUseCaseImpl(scope.get<ItemDbRepository>(), scope.get<ItemNetRepository>())
    }
}
