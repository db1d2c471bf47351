/*
 * Builds a GetItemsByIdsUseCase for Koin with four dependencies, the usual item repositories and
 * badge use case plus a ProgressInteractor, all resolved from the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.GetItemsByIdsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase

internal object ItemsByIdsUseCaseFactory : Function2<Scope, DefinitionParameters, GetItemsByIdsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetItemsByIdsUseCase {
        // The ProgressInteractor is the fourth positional argument here, and
        // ItemDetailUseCaseFactory and MyCollectionInteractorFactory also resolve both this use
        // case and ProgressInteractor.
        return GetItemsByIdsUseCaseImpl(scope.get<ItemDbRepository>(), scope.get<ItemNetRepository>(), scope.get<GetBadgeUseCase>(), scope.get<ProgressInteractor>())
    }
}
