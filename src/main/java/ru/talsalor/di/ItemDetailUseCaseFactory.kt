/*
 * Builds a GetItemDetailUseCase for Koin from other domain components rather than repositories: a
 * category lookup, the by-ids item use case and the progress interactor.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoriesForItemUseCase
import ru.talsalor.domain.usecases.items.GetItemDetailUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetItemDetailUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase

internal object ItemDetailUseCaseFactory : Function2<Scope, DefinitionParameters, GetItemDetailUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetItemDetailUseCase {
        // GetItemsByIdsUseCase is itself built by ItemsByIdsUseCaseFactory when registered that
        // way, so resolving it here pulls in that factory's repositories and interactor as well.
        return GetItemDetailUseCaseImpl(scope.get<GetCategoriesForItemUseCase>(), scope.get<GetItemsByIdsUseCase>(), scope.get<ProgressInteractor>())
    }
}
