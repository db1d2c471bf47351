/*
 * Supplies Koin with a resources repository built on the Android context registered with Koin.
 */
package ru.talsalor.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.local.resources.ResourcesRepositoryImpl
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository

internal object ResourcesRepositoryFactory: (Scope, DefinitionParameters) -> ResourcesRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResourcesRepository {
        // Needs no other definitions, but androidContext() throws if Koin was started without an
        // Android context.
        return ResourcesRepositoryImpl(scope.androidContext())
    }
}
