/*
 * Turns each way of signing in (password login, token login, registration) into one Completable by
 * passing the account request through signIn. Push-token registration depends on the user that
 * signIn stored. Logout clears what sign-in set up: topics, social sessions, settings, user files
 * and then the databases.
 */
package ru.talsalor.domain.interactors

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.AccountUser
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.repository.interfaces.net.AuthNetRepository
import ru.talsalor.domain.repository.interfaces.net.OfferNetRepository
import ru.talsalor.domain.usecases.auth.interfaces.LoginUserUseCase
import ru.talsalor.domain.usecases.auth.interfaces.RegisterUserUseCase
import ru.talsalor.domain.usecases.auth.interfaces.RequestsUserUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.other.util.UserUtils

/**
 * After a sign-in the user is kept in Settings, the user's offer (a failure to fetch it doesn't
 * undo the sign-in) becomes the current one, the user's topics and crash keys are set, and
 * analytics hears of it.
 */
class AuthInteractorImpl(
    private val authNetRepository: AuthNetRepository,
    private val offerNetRepository: OfferNetRepository,
    private val itemDbRepository: ItemDbRepository,
    private val resourcesRepository: ResourcesRepository,
    private val settings: Settings,
    private val registerUserUseCase: RegisterUserUseCase,
    private val loginUserUseCase: LoginUserUseCase,
    private val requestsUserUseCase: RequestsUserUseCase,
    private val singleCorporateOfferDetails: SingleCorporateOfferDetails,
    private val analyticsInteractor: AnalyticsInteractor
) : AuthInteractor {

    override fun isEmailRegistered(email: String): Single<Boolean> = requestsUserUseCase.execute(email)

    /**
     * These three entry points differ only in the request that yields the AccountUser; if that
     * request fails, the Completable fails before anything is stored.
     */
    override fun login(email: String, password: String): Completable = signIn(loginUserUseCase.execute(email, password))

    override fun loginWithToken(token: String): Completable = signIn(authNetRepository.loginWithToken(token))

    override fun register(email: String, password: String): Completable = signIn(registerUserUseCase.execute(email, password))

    /**
     * Nothing is sent without a signed-in user. A missing token is asked of the messaging service
     * and kept.
     */
    override fun registerPushToken(): Completable = Completable.defer {
        // Returning here means a signed-out app never asks the messaging service for a token.
        if (settings.accountUser == null) return@defer Completable.complete()
        // A stored id is reused. Only an empty one leads to the lookup, and its result is stored
        // even when empty, so a later call looks it up again.
        val pushToken = settings.firebaseRegistrationId.ifEmpty {
            FirebaseMessaging.getInstance().token.result.orEmpty().also { settings.firebaseRegistrationId = it }
        }
        // An empty token sends nothing and still completes, so callers can't tell it apart from a
        // sent one.
        if (pushToken.isEmpty()) Completable.complete() else authNetRepository.registerPushToken(pushToken)
    }

    /**
     * The topics are left while the offer is still known; the stored data goes last.
     */
    override fun logout(): Completable = Completable.fromAction {
        // Every step runs in order on the subscribing thread; if one throws, the later steps and
        // the database clearing don't run.
        UserUtils.unsubscribeFromFirebaseTopics(singleCorporateOfferDetails, settings)
        UserUtils.logoutVk()
        UserUtils.logoutFacebook()
        UserUtils.logoutGoogle()
        UserUtils.resetSettings(settings)
        UserUtils.clearUserFiles(settings)
    }.andThen(UserUtils.clearDatabases(itemDbRepository))

    /**
     * The offer id is sent as text, and an empty string is sent when the user has none. Offer
     * errors are swallowed, so initUser and the analytics call still run. An error from
     * onSuccessLogin fails the Completable after the user is already stored.
     */
    private fun signIn(request: Single<AccountUser>): Completable =
        request
            .doOnSuccess { settings.accountUser = it }
            .flatMapCompletable { user ->
                offerNetRepository.getOffer(user.offerId?.toString() ?: "")
                    .doOnSuccess { settings.currentOfferModel = it }
                    .ignoreElement()
                    .onErrorComplete()
                    .doOnComplete { UserUtils.initUser(settings, singleCorporateOfferDetails) }
                    .andThen(analyticsInteractor.onSuccessLogin())
            }
}
