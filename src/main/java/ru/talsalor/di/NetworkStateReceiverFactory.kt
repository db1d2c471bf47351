/*
 * Creates a NetworkStateReceiver for Koin from the Android context registered with Koin and the
 * resolved Settings.
 */
package ru.talsalor.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver

internal object NetworkStateReceiverFactory: (Scope, DefinitionParameters) -> NetworkStateReceiver {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkStateReceiver {
        // androidContext() throws if Koin was started without an Android context.
        return NetworkStateReceiver(scope.androidContext(), scope.get<Settings>())
    }
}
