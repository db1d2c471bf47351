package ru.talsalor.di

import com.moczul.ok2curl.CurlInterceptor
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.talsalor.environment.net.api.TalsalorApiHolder
import ru.talsalor.environment.net.api.TalsalorApiInterface
import ru.talsalor.environment.net.api.interceptors.TalsalorAuthenticator
import ru.talsalor.environment.net.api.interceptors.RequestHeaderInterceptor
import ru.talsalor.environment.net.api.interceptors.ResponseHeaderInterceptor
import ru.talsalor.other.StethoUtils

object ApiInterfaceFactory : (Scope, DefinitionParameters) -> TalsalorApiInterface{
    /**
     *We initialize okhttp by providing cache, defined in @CacheFactory, set timeout defined on @TimeoutFactory,
     *and provide chain interceptors:
     *@param[ResponseHeaderInterceptor] - that is defined in @ResponseHeaderInterceptorFactory
     *@param[RequestHeaderInterceptor] - that is defined in @RequestHeaderInterceptorFactory
     *@param[CurlInterceptor] - for debug all requests, defined in @CurlInterceptorFactory
     *@param[HttpLoggingInterceptor] - for debug all headers, without body
     *@param[StethoUtils.provideInterceptorForClientBuilder()] - may add its own interceptor to the builder
     *@param[TalsalorAuthenticator] - handles 401 responses
     * */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TalsalorApiInterface {
        // The holder is passed to the authenticator before the API exists and is filled in after
        // Retrofit creates it. This lets the authenticator reach the API without a construction
        // cycle.
        val apiHolder = TalsalorApiHolder()

        // Application interceptors see the request in the order they are added. Curl and logging
        // therefore show headers already changed by RequestHeaderInterceptor, and
        // ResponseHeaderInterceptor sees the response last.
        val okHttpBuilder = OkHttpClient.Builder()
            .cache(scope.get())
            .connectTimeout(scope.get(named("timeout_value")), TimeUnit.SECONDS)
            .readTimeout(scope.get(named("timeout_value")), TimeUnit.SECONDS)
            //add interceptors
            .addInterceptor(scope.get<ResponseHeaderInterceptor>())
            .addInterceptor(scope.get<RequestHeaderInterceptor>())
            .addInterceptor(scope.get<CurlInterceptor>())
            .addInterceptor(scope.get<HttpLoggingInterceptor>())
            .authenticator(TalsalorAuthenticator(scope.get(), apiHolder, scope.get()))

        // This must run before build(), because later changes to the builder do not reach the
        // client.
        StethoUtils.provideInterceptorForClientBuilder(okHttpBuilder)

        val client = okHttpBuilder.build()

        // Calls subscribe on the io scheduler by default. The lenient converter accepts JSON that
        // strict parsing would reject.
        val retrofit = Retrofit.Builder()
            .baseUrl(scope.get<String>(named("base_url")))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(MoshiConverterFactory.create().asLenient())
            .client(client)
            .build()

        val api = retrofit.create(TalsalorApiInterface::class.java)
        apiHolder.talsalorApi = api

        return api
    }
}
