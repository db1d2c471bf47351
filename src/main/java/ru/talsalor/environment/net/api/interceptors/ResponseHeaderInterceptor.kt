package ru.talsalor.environment.net.api.interceptors

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails

/**
 * Keeps what the server tells in its answers' headers: x-ad-offer names the offer it served the
 * request under. When that is not the offer the request asked for (none yet, before a SAC user has
 * an offer of their own), it becomes Settings.temporaryOfferId, which later requests ask for.
 * Retail and single-corporate builds always ask for their own offer. The context and the build's
 * offer details are not needed for this.
 */
class ResponseHeaderInterceptor(
    context: Context,
    private val settings: Settings,
    singleCorporateOfferDetails: SingleCorporateOfferDetails,
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // response.request is the request as sent, with the headers later interceptors added.
        val servedOfferId = response.header(OFFER_HEADER)
        if (servedOfferId != null && servedOfferId != response.request.header(OFFER_HEADER)) {
            settings.temporaryOfferId = servedOfferId
        }
        return response
    }

    companion object {
        private const val OFFER_HEADER = "x-ad-offer"
    }
}
