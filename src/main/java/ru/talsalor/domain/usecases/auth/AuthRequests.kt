package ru.talsalor.domain.usecases.auth

import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.environment.analytics.AnalyticsInteractorImpl.Companion.AnalyticErrorType
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.presentation.global.ErrorType

/**
 * A sign-in request: offline it fails at once with the message INTERNET_NOT_AVAILABLE; a failure
 * is reported to analytics (with the HTTP code, -1 when there is none) when errorType is given.
 */
internal fun <T : Any> authRequest(
    networkStateReceiver: NetworkStateReceiver,
    analyticsInteractor: AnalyticsInteractor,
    errorType: AnalyticErrorType?,
    request: () -> Single<T>
): Single<T> =
    Single.defer {
        if (!networkStateReceiver.isInternetAvailable()) Single.error(Throwable(INTERNET_NOT_AVAILABLE))
        else request().onErrorResumeNext { error ->
            val report = errorType?.let {
                analyticsInteractor.onAuthError((error as? HttpException)?.code() ?: -1, error.message ?: "", it)
            }
            (report?.andThen(Single.error<T>(error))) ?: Single.error(error)
        }
    }

private val INTERNET_NOT_AVAILABLE = ErrorType.INTERNET_NOT_AVAILABLE.code
