/*
 * Gives Koin a definition function that builds GetDocumentsUseCaseImpl from the item repositories
 * and the badge use case found in the current scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.GetDocumentsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetDocumentsUseCase

internal object DocumentsUseCaseFactory : Function2<Scope, DefinitionParameters, GetDocumentsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetDocumentsUseCase {
        // Every get call resolves at invoke time, so the order in which the dependencies are
        // registered does not matter, but each one must be registered.
        return GetDocumentsUseCaseImpl(scope.get<ItemDbRepository>(), scope.get<ItemNetRepository>(), scope.get<GetBadgeUseCase>())
    }
}
