package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.net.BannerNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.BannerNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

/**
 * Uses the shared TalsalorApiInterface. Nothing in the lookup parameters changes the built
 * repository.
 */
internal object BannerNetRepositoryFactory: (Scope, DefinitionParameters) -> BannerNetRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BannerNetRepository {
        return BannerNetRepositoryImpl(scope.get<TalsalorApiInterface>())
    }
}
