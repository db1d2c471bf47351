/*
 * Wraps the app's default SharedPreferences in an RxSharedPreferences instance for Koin.
 */
package ru.talsalor.di

import androidx.preference.PreferenceManager
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RxSharedPreferencesFactory: (Scope, DefinitionParameters) -> RxSharedPreferences {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RxSharedPreferences {
        // Reads the default preferences file for the Koin Android context, so values written
        // through this wrapper are stored there.
        return RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(scope.androidContext()))
    }
}
