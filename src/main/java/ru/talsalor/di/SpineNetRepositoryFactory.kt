package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.net.SpineNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.SpineNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

/**
 * Resolves TalsalorApiInterface from the scope. Koin fails the lookup if that interface has no
 * definition.
 */
internal object SpineNetRepositoryFactory: (Scope, DefinitionParameters) -> SpineNetRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SpineNetRepository {
        return SpineNetRepositoryImpl(scope.get<TalsalorApiInterface>())
    }
}
