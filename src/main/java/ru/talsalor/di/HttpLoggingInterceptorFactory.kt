package ru.talsalor.di

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.other.util.DebugUtil

object HttpLoggingInterceptorFactory : (Scope, DefinitionParameters) -> HttpLoggingInterceptor{
    override fun invoke(scope: Scope, it: DefinitionParameters): HttpLoggingInterceptor {
        // Log lines go through DebugUtil instead of the interceptor's default logger.
        return HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
            logMessage(it)
        }).apply {
            //Level text headers, without body
            level = HttpLoggingInterceptor.Level.HEADERS
            // keep credentials out of the log
            redactHeader("Authorization")
        }
    }

    /**
     * Gets one log line from the interceptor and passes it to DebugUtil at Log.INFO.
     */
    private fun logMessage(requestName: String){
        DebugUtil.printStackTrace(requestName, level = Log.INFO)
    }
}
