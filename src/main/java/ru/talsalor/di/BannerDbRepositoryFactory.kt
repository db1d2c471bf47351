/*
 * Creates the banner database repository for Koin by wrapping the ContentDatabase that the calling
 * scope resolves.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.local.db.BannerDbRepositoryImpl
import ru.talsalor.domain.repository.interfaces.local.BannerDbRepository
import ru.talsalor.environment.db.ContentDatabase

internal object BannerDbRepositoryFactory: (Scope, DefinitionParameters) -> BannerDbRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BannerDbRepository {
        // Lookup parameters play no part, and a missing ContentDatabase definition makes scope.get
        // throw before construction.
        return BannerDbRepositoryImpl(scope.get<ContentDatabase>())
    }
}
