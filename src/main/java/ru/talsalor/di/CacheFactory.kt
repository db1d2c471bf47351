/*
 * Builds the OkHttp disk cache in the app's cache directory, capped at the byte size bound under
 * the "cache_value" qualifier.
 */
package ru.talsalor.di

import okhttp3.Cache
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object CacheFactory : (Scope, DefinitionParameters) -> Cache{
    override fun invoke(scope: Scope, it: DefinitionParameters): Cache = Cache(scope.androidContext().cacheDir,
     scope.get<Long>(named("cache_value")))
}
