/*
 * Builds a GetAudioItemsUseCase for Koin by fetching its three dependencies from the resolving
 * scope at call time. The Function2 shape matches Koin's definition lambda, so this object can be
 * passed straight to a module declaration.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.GetAudioItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetAudioItemsUseCase

internal object AudioItemsUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetAudioItemsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAudioItemsUseCase {
        // Constructor arguments are positional, so their order must match
        // GetAudioItemsUseCaseImpl; a dependency with no Koin definition makes get throw here.
        return GetAudioItemsUseCaseImpl(scope.get<ItemDbRepository>(), scope.get<ItemNetRepository>(), scope.get<GetBadgeUseCase>())
    }
}
