package ru.talsalor.environment.net.api.interceptors

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import ru.talsalor.data.model.net.TokenBody
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.environment.Settings
import ru.talsalor.environment.analytics.AnalyticsInteractorImpl.Companion.AnalyticErrorType
import ru.talsalor.environment.net.api.TalsalorApiHolder

/**
 * Answers a 401 (a bad or expired token): gets a new token for the one the request carried through
 * the API's refresh-token call, keeps it in Settings.accountUser and sends the request again with
 * it. A request that already went again, one without a token, and the refresh call itself are given
 * up (null), so there is no refresh loop; a failed refresh is reported as a login error.
 */
class TalsalorAuthenticator(
    private val settings: Settings,
    private val apiHolder: TalsalorApiHolder,
    private val analyticsInteractor: AnalyticsInteractor,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val request = response.request
        val sentToken = request.header(TOKEN_HEADER)
        if (response.priorResponse != null || sentToken.isNullOrBlank() || request.url.encodedPath.endsWith("refresh-token")) {
            return null
        }
        synchronized(this) {
            val user = settings.accountUser ?: return null
            // Another call may have refreshed the token while this one waited.
            if (!user.token.isNullOrBlank() && user.token != sentToken) {
                return request.newBuilder().header(TOKEN_HEADER, user.token).build()
            }
            val refresh = apiHolder.talsalorApi?.refreshToken(TokenBody(sentToken))?.execute() ?: return null
            val newToken = refresh.body()?.token
            if (!refresh.isSuccessful || newToken.isNullOrBlank()) {
                analyticsInteractor.onAuthError(refresh.code(), refresh.message(), AnalyticErrorType.LOGIN).subscribe()
                return null
            }
            settings.accountUser = user.copy(token = newToken)
            settings.isTokenRefreshed = true
            return request.newBuilder().header(TOKEN_HEADER, newToken).build()
        }
    }

    companion object {
        private const val TOKEN_HEADER = "x-auth-token"
    }
}
