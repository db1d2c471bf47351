/*
 * Registers the networking definitions on a given Koin module: three named scalar settings, an
 * OkHttp Cache, four interceptors and the API interface. As a (Module) -> Unit function, it is
 * applied to an existing module rather than declaring one itself.
 */
package ru.talsalor.di

import com.moczul.ok2curl.CurlInterceptor
import okhttp3.Cache
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.talsalor.environment.net.api.TalsalorApiInterface
import ru.talsalor.environment.net.api.interceptors.RequestHeaderInterceptor
import ru.talsalor.environment.net.api.interceptors.ResponseHeaderInterceptor

object NetworkModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<String>(named("base_url"), definition = BaseUrlFactory)
        // The two Long values are told apart only by their qualifiers, so a consumer must ask for
        // named("timeout_value") or named("cache_value"). An unqualified get<Long>() matches
        // neither.
        module.factory<Long>(named("timeout_value"), definition = TimeoutFactory)
        module.factory<Long>(named("cache_value"), definition = CacheSizeFactory)
        module.factory<Cache>(definition = CacheFactory)
        module.factory<ResponseHeaderInterceptor>(definition = ResponseHeaderInterceptorFactory)
        module.factory<RequestHeaderInterceptor>(definition = RequestHeaderInterceptorFactory)
        module.factory<HttpLoggingInterceptor>(definition = HttpLoggingInterceptorFactory)
        module.factory<CurlInterceptor>(definition = CurlInterceptorFactory)
        // This is the only single here: one API instance, built on first request. With override =
        // false, a second TalsalorApiInterface definition is rejected.
        module.single<TalsalorApiInterface>(createdAtStart = false, override = false, definition = ApiInterfaceFactory)
    }

}
