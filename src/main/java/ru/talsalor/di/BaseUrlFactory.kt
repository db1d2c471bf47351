package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.environment.Settings

/**
    Base url of the current environment, taken from settings
*/
object BaseUrlFactory : (Scope, DefinitionParameters) -> String{
    /**
     * Retrofit rejects a base URL without a trailing slash, so the stored value must end with one.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): String =
        scope.get<Settings>().currentUrl
}
