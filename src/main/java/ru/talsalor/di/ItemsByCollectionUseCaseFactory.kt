/*
 * Registers no state of its own: the object only turns a Koin scope into a
 * GetItemsByCollectionUseCase by resolving both item repositories and the badge use case.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.GetItemsByCollectionUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByCollectionUseCase

internal object ItemsByCollectionUseCaseFactory : Function2<Scope, DefinitionParameters, GetItemsByCollectionUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetItemsByCollectionUseCase {
        // Arguments go in constructor order: database repository, network repository, badge use
        // case; a missing Koin definition for any of them fails this call.
        return GetItemsByCollectionUseCaseImpl(scope.get<ItemDbRepository>(), scope.get<ItemNetRepository>(), scope.get<GetBadgeUseCase>())
    }
}
