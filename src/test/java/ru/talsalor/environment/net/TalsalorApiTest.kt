/*
 * Runs the real auth and user net repositories over OkHttp and Retrofit against a local server
 * started before each test, and records every request as it goes out. Setup order matters: the
 * authenticator gets an API holder before the API exists, and the holder is filled once Retrofit
 * has built it, so a token refresh can call the same API. The tests cover a refresh that succeeds
 * and retries the call, and one the server refuses.
 */
package ru.talsalor.environment.net

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.talsalor.data.model.domain.AccountUser
import ru.talsalor.data.repository.net.AuthNetRepositoryImpl
import ru.talsalor.data.repository.net.UserNetRepositoryImpl
import ru.talsalor.environment.Settings
import ru.talsalor.environment.analytics.AnalyticsInteractorImpl
import ru.talsalor.environment.net.api.TalsalorApiHolder
import ru.talsalor.environment.net.api.TalsalorApiInterface
import ru.talsalor.environment.net.api.interceptors.RequestHeaderInterceptor
import ru.talsalor.environment.net.api.interceptors.ResponseHeaderInterceptor
import ru.talsalor.environment.net.api.interceptors.TalsalorAuthenticator
import ru.talsalor.environment.offer.SingleCorporateOfferDetailsImpl
import ru.talsalor.stubs.server.TalsalorServer

/**
 * The net repositories against the server stand-in, through the API built as di/ApiInterfaceFactory
 * builds it (less the cache and the debug loggers), with a recorder of the requests as sent.
 */
@RunWith(RobolectricTestRunner::class)
class TalsalorApiTest {

    private val context = RuntimeEnvironment.getApplication()
    private val settings = Settings(context)
    private val offerDetails = SingleCorporateOfferDetailsImpl(context)
    /**
     * Synchronized, because requests are recorded on OkHttp's threads while the test reads the
     * list.
     */
    private val sent: MutableList<Request> = Collections.synchronizedList(ArrayList())
    private lateinit var api: TalsalorApiInterface

    @Before
    fun startServer() {
        // start() gives the base URL that the Retrofit below is built on.
        settings.currentUrl = TalsalorServer.start()
        val apiHolder = TalsalorApiHolder()
        // The network interceptor runs after the application interceptors, so it records each
        // request with their headers as sent, including the retry the authenticator makes.
        val client = OkHttpClient.Builder()
            .addInterceptor(ResponseHeaderInterceptor(context, settings, offerDetails))
            .addInterceptor(RequestHeaderInterceptor(offerDetails, context.packageName, settings))
            .addNetworkInterceptor { chain -> chain.proceed(chain.request().also { sent += it }) }
            .authenticator(TalsalorAuthenticator(settings, apiHolder, AnalyticsInteractorImpl(context, settings, offerDetails)))
            .build()
        // Calls run on the io scheduler, so blockingGet waits on another thread.
        api = Retrofit.Builder()
            .baseUrl(settings.currentUrl)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(MoshiConverterFactory.create().asLenient())
            .client(client)
            .build()
            .create(TalsalorApiInterface::class.java)
        // The authenticator can now reach the API it refreshes tokens with.
        apiHolder.talsalorApi = api
    }

    @After
    fun stopServer() = TalsalorServer.stop()

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheCallGoesThrough() {
        // Logs in through the real repository so the server issues a token, then expires that
        // token.
        val user = AuthNetRepositoryImpl(api, settings).login("anna@example.com", "anna-reads").blockingGet()
        settings.accountUser = user
        TalsalorServer.expireToken(user.token!!)
        // Drops the login request so that only the profile call's traffic is checked.
        sent.clear()

        val profile = UserNetRepositoryImpl(api, settings).getProfile().blockingGet().single()

        val newToken = settings.accountUser?.token
        assertNotEquals(user.token, newToken)
        // The retried profile answer carries the new token too.
        assertEquals(newToken, profile.token)
        assertTrue(settings.isTokenRefreshed)
        assertEquals(listOf("/user/profile", "/auth/refresh-token", "/user/profile"), sent.map { it.url.encodedPath })
        // The refresh call goes without the token; every build asks for offer 1 here (retail's own,
        // the resources' single-corporate one, the SAC user's).
        assertEquals(listOf(user.token, null, newToken), sent.map { it.header("x-auth-token") })
        assertEquals(listOf("1", "1", "1"), sent.map { it.header("x-ad-offer") })
    }

    @Test
    fun aRefusedRefreshGivesUp() {
        // A token the server never issued, so the refresh itself is refused.
        settings.accountUser = AccountUser(userId = 1, token = "never-issued", offerId = 1)

        val error = runCatching { UserNetRepositoryImpl(api, settings).getProfile().blockingGet() }.exceptionOrNull()

        // HttpException is a RuntimeException, so blockingGet throws it unwrapped and the cast
        // holds; the caller gets a 401.
        assertEquals(401, (error as HttpException).code())
        // The profile call is not retried after the refused refresh.
        assertEquals(listOf("/user/profile", "/auth/refresh-token"), sent.map { it.url.encodedPath })
        // The stored token is left as it was.
        assertEquals("never-issued", settings.accountUser?.token)
    }
}
