/*
 * Asks the server whether the trimmed e-mail is already registered. The request goes through
 * authRequest, so an offline device fails at once with INTERNET_NOT_AVAILABLE.
 */
package ru.talsalor.domain.usecases.auth

import io.reactivex.rxjava3.core.Single
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.net.AuthNetRepository
import ru.talsalor.domain.usecases.auth.interfaces.RequestsUserUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * settings and singleCorporateOfferDetails come with the wiring and aren't needed here.
 */
class RequestsUserUseCaseImpl(
    private val authNetRepository: AuthNetRepository,
    private val networkStateReceiver: NetworkStateReceiver,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings,
    private val singleCorporateOfferDetails: SingleCorporateOfferDetails
) : RequestsUserUseCase {

    /**
     * errorType is null, so a failed check goes straight to the caller without any analytics
     * report.
     */
    override fun execute(email: String): Single<Boolean> =
        authRequest(networkStateReceiver, analyticsInteractor, null) { authNetRepository.isEmailRegistered(email.trim()) }
}
