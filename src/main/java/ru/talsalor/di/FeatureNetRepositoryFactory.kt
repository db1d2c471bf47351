/*
 * Builds the feature network repository for Koin from two resolved dependencies: the shared API
 * interface and the app's Settings.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.net.FeatureNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.FeatureNetRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.net.api.TalsalorApiInterface

internal object FeatureNetRepositoryFactory: (Scope, DefinitionParameters) -> FeatureNetRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeatureNetRepository {
        // Arguments are resolved left to right, so a missing Settings definition fails only after
        // the API interface has been resolved.
        return FeatureNetRepositoryImpl(scope.get<TalsalorApiInterface>(), scope.get<Settings>())
    }
}
