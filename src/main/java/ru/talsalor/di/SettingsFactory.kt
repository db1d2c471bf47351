/*
 * Creates the app's Settings object for Koin from the Android context registered with Koin.
 */
package ru.talsalor.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.environment.Settings

internal object SettingsFactory: (Scope, DefinitionParameters) -> Settings {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Settings {
        // Throws if Koin was started without an Android context; lookup parameters are unused.
        return Settings(scope.androidContext())
    }
}
