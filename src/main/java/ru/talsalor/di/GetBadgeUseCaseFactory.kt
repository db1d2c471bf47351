/*
 * Provides a GetBadgeUseCase backed by the badge database and network repositories, both obtained
 * from the Koin scope passed in.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.badges.GetBadgeUseCaseImpl
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase

/**
 * Фабрика создаёт экземпляр GetBadgeUseCase с необходимыми зависимостями.
 */
internal object GetBadgeUseCaseFactory : Function2<Scope, DefinitionParameters, GetBadgeUseCase> {
    /**
     * Each get() infers the requested type from the named constructor parameter it fills.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBadgeUseCase = GetBadgeUseCaseImpl(
        badgeDbRepository = scope.get(),
        badgeNetRepository = scope.get()
    )
}
