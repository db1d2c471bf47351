/*
 * Adds a fixed set of client headers to every outgoing OkHttp request and then passes the rebuilt
 * request down the chain. The offer header's value depends on the compile-time build type. The
 * auth token comes from the stored account user when one is present.
 */
package ru.talsalor.environment.net.api.interceptors

import java.io.IOException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails

@Suppress("KotlinConstantConditions")
class RequestHeaderInterceptor(
    private val singleCorporateOfferDetails: SingleCorporateOfferDetails,
    private val packageName: String,
    private val settings: Settings,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        var offerId: String? = ""

        // The build type is a compile-time constant, so only one branch is ever live in a given
        // build.
        when (BuildConfig.TALSALOR_BUILD_TYPE) {
            TalsalorBuildType.RETAIL -> {
                offerId = "1"
            }
            TalsalorBuildType.SINGLE_CORPORATE -> {
                offerId = singleCorporateOfferDetails.offerId.toString()
            }
            TalsalorBuildType.SAC -> {
                // Prefers the logged-in user's offer id and falls back to the temporary one.
                offerId = settings.accountUser?.offerId?.toString() ?: settings.temporaryOfferId
            }
        }

        val headers = original.newBuilder()
            .header("accept", "application/json")
            .header("x-ad-os", "Android")
            .header("x-ad-build", "8.0.7")
            .header("x-ad-device", settings.deviceId)
            .header("x-ad-bundle", packageName)
            .header("x-ad-locale", Locale.getDefault().language)

        settings.accountUser?.token?.let { token ->
            val url = original.url.toUrl().toString()
            // The token is left off any URL ending in "refresh-token", such as
            // ".../auth/refresh-token", and a blank token is never sent; header() replaces an
            // existing value rather than appending a second one.
            if (!url.endsWith("refresh-token") && token.isNotBlank()) {
                headers.header("x-auth-token", token)
            }
        }

        // Only the SAC branch can yield null, and then no x-ad-offer header is sent at all.
        offerId?.let {
            headers.header("x-ad-offer", it)
        }

        return chain.proceed(headers.build())
    }
}
