/*
 * Runs sign-in through authRequest. An offline device fails at once, and a failed login is
 * reported to analytics as LOGIN before the error reaches the caller.
 */
package ru.talsalor.domain.usecases.auth

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.AccountUser
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.net.AuthNetRepository
import ru.talsalor.domain.usecases.auth.interfaces.LoginUserUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.analytics.AnalyticsInteractorImpl.Companion.AnalyticErrorType
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * The sign-in request only; the interactor keeps the user. settings and singleCorporateOfferDetails
 * come with the wiring and aren't needed here.
 */
class LoginUserUseCaseImpl(
    private val authNetRepository: AuthNetRepository,
    private val networkStateReceiver: NetworkStateReceiver,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings,
    private val singleCorporateOfferDetails: SingleCorporateOfferDetails
) : LoginUserUseCase {

    /**
     * Gives the AccountUser that authNetRepository.login emits. The offline check runs on
     * subscription, inside authRequest's defer, not when execute is called.
     */
    override fun execute(email: String, password: String): Single<AccountUser> =
        authRequest(networkStateReceiver, analyticsInteractor, AnalyticErrorType.LOGIN) {
            authNetRepository.login(email.trim(), password)
        }
}
