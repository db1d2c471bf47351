/*
 * Builds the badge database repository for Koin by resolving ContentDatabase from the calling
 * scope and handing it to BadgeDbRepositoryImpl.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.local.db.BadgeDbRepositoryImpl
import ru.talsalor.domain.repository.interfaces.local.BadgeDbRepository
import ru.talsalor.environment.db.ContentDatabase

internal object BadgeDbRepositoryFactory: (Scope, DefinitionParameters) -> BadgeDbRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BadgeDbRepository {
        // The lookup parameters are never read, and scope.get throws if ContentDatabase has no
        // definition in reach.
        return BadgeDbRepositoryImpl(scope.get<ContentDatabase>())
    }
}
