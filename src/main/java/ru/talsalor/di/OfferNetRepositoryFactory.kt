package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.net.OfferNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.OfferNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

/**
 * The only dependency is TalsalorApiInterface. Parameters passed at lookup have no effect on the
 * built repository.
 */
internal object OfferNetRepositoryFactory: (Scope, DefinitionParameters) -> OfferNetRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OfferNetRepository {
        return OfferNetRepositoryImpl(scope.get<TalsalorApiInterface>())
    }
}
