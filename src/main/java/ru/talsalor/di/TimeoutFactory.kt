package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.environment.Settings

/**
 *  Read/Connect timeout in seconds (one value for both)
*/
object TimeoutFactory : (Scope, DefinitionParameters) -> Long{
    /**
     * Used for both connect and read timeouts, counted in seconds.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Long =
        if (scope.get<Settings>().currentUrlType == "URL_TYPE_PROD") 30L else 30L
}
