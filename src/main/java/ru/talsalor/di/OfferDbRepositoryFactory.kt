/*
 * Builds the offer database repository for Koin by passing the scope's ContentDatabase to
 * OfferDbRepositoryImpl.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.local.db.OfferDbRepositoryImpl
import ru.talsalor.domain.repository.interfaces.local.OfferDbRepository
import ru.talsalor.environment.db.ContentDatabase

internal object OfferDbRepositoryFactory: (Scope, DefinitionParameters) -> OfferDbRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OfferDbRepository {
        // Lookup parameters are unused, and scope.get throws if ContentDatabase has no definition.
        return OfferDbRepositoryImpl(scope.get<ContentDatabase>())
    }
}
