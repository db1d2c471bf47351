/*
 * Creates an ok2curl interceptor whose logger hands each curl command it generates to DebugUtil at
 * info level.
 */
package ru.talsalor.di

import android.util.Log
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Logger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.other.util.DebugUtil

object CurlInterceptorFactory : (Scope, DefinitionParameters) -> CurlInterceptor {
    override fun invoke(scope: Scope, it: DefinitionParameters): CurlInterceptor = CurlInterceptor(logger = object : Logger {
        override fun log(message: String) = logMessage(message)
    })

    /**
     * The string passed in is the curl command text that the interceptor's logger receives.
     */
    private fun logMessage(requestName: String) {
        DebugUtil.printStackTrace(requestName, level = Log.INFO)
    }
}
