/*
 * Registers an account through authRequest. Offline it fails at once, and a failed registration is
 * reported to analytics as REGISTRATION. On success, a registration event is sent before the user
 * is handed to the caller.
 */
package ru.talsalor.domain.usecases.auth

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.AccountUser
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.repository.interfaces.net.AuthNetRepository
import ru.talsalor.domain.repository.interfaces.net.OfferNetRepository
import ru.talsalor.domain.usecases.auth.interfaces.RegisterUserUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.analytics.AnalyticsInteractorImpl.Companion.AnalyticErrorType
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * The registration request only, reported to analytics; the interactor keeps the user. The last
 * four dependencies come with the wiring and aren't needed here.
 */
class RegisterUserUseCaseImpl(
    private val authNetRepository: AuthNetRepository,
    private val networkStateReceiver: NetworkStateReceiver,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings,
    private val singleCorporateOfferDetails: SingleCorporateOfferDetails,
    private val offerNetRepository: OfferNetRepository,
    private val resourcesRepository: ResourcesRepository
) : RegisterUserUseCase {

    /**
     * The connectivity check happens on each subscription, because authRequest defers it.
     */
    override fun execute(email: String, password: String): Single<AccountUser> =
        authRequest(networkStateReceiver, analyticsInteractor, AnalyticErrorType.REGISTRATION) {
            // toSingleDefault means the caller gets the user only after the success event
            // completes. If the event fails, the whole Single fails, and since that happens inside
            // authRequest it is reported as a registration error. The same trimmed e-mail goes to
            // both calls.
            authNetRepository.register(email.trim(), password)
                .flatMap { user -> analyticsInteractor.onRegistrationSuccessEvent(email.trim()).toSingleDefault(user) }
        }
}
