/*
 * Produces the feature database repository for Koin by giving FeatureDbRepositoryImpl the
 * ContentDatabase resolved from the calling scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.local.db.FeatureDbRepositoryImpl
import ru.talsalor.domain.repository.interfaces.local.FeatureDbRepository
import ru.talsalor.environment.db.ContentDatabase

internal object FeatureDbRepositoryFactory: (Scope, DefinitionParameters) -> FeatureDbRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeatureDbRepository {
        // Parameters are ignored, and scope.get fails if ContentDatabase is undeclared.
        return FeatureDbRepositoryImpl(scope.get<ContentDatabase>())
    }
}
