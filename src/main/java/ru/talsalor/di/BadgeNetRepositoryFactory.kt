/*
 * Supplies Koin with the badge network repository by passing the scope's TalsalorApiInterface to
 * BadgeNetRepositoryImpl.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.net.BadgeNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.BadgeNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

/**
 * Built only from TalsalorApiInterface. Any parameters given at lookup are ignored.
 */
internal object BadgeNetRepositoryFactory: (Scope, DefinitionParameters) -> BadgeNetRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BadgeNetRepository {
        // Each call constructs a new implementation, and whether callers share one depends on how
        // this factory is registered.
        return BadgeNetRepositoryImpl(scope.get<TalsalorApiInterface>())
    }
}
