/*
 * Creates the progress database repository for Koin, backed by UserDatabase rather than the
 * ContentDatabase that the badge, banner, feature and offer database factories use.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.local.db.ProgressDbRepositoryImpl
import ru.talsalor.domain.repository.interfaces.local.ProgressDbRepository
import ru.talsalor.environment.db.UserDatabase

internal object ProgressDbRepositoryFactory: (Scope, DefinitionParameters) -> ProgressDbRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProgressDbRepository {
        // Parameters are ignored, and scope.get throws if UserDatabase is undeclared.
        return ProgressDbRepositoryImpl(scope.get<UserDatabase>())
    }
}
