/*
 * Checks the e-mail and password a user typed, asks the auth interactor to register them, and on
 * success closes the router's current screen chain. Validation runs first on the main thread and
 * stops at the first failed rule, showing one message, so only input that passes both checks
 * reaches the network. The register call runs on the io scheduler, and both its outcomes come back
 * on the main thread, where an error becomes a message through the view state.
 */
package ru.talsalor.component.authorization.fragments.registration.enteremail

import android.util.Patterns
import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import moxy.InjectViewState
import retrofit2.HttpException
import ru.talsalor.R
import ru.talsalor.component.authorization.fragments.registration.RegisterType
import ru.talsalor.data.model.presentation.OfferPresentationModel
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.presentation.global.BasePresenter
import ru.talsalor.presentation.global.ErrorType

/**
 * The e-mail step of registering: a new user is signed in at once and the sign-in flow closes back
 * to the main screen.
 */
@InjectViewState
class EnterEmailToRegisterPresenter(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val registerType: RegisterType,
    private val offerModel: OfferPresentationModel,
    private val companyCode: String,
    private val singleOfferDetails: SingleCorporateOfferDetails,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<EnterEmailToRegisterView>(resourcesRepository, analyticsInteractor, settings) {

    /**
     * The e-mail is trimmed only for the pattern check; register receives the text exactly as
     * typed.
     */
    fun onRegisterButtonClick(email: String, password: String) {
        // The first failing rule wins. For example, "abc" with "123" shows only the bad e-mail
        // message, even though the password is also too short.
        val invalidInput = when {
            !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> R.string.login_error_bad_email
            // Length counts characters, so with a minimum of 6, "12345" is rejected and "123456"
            // passes.
            password.length < MIN_PASSWORD_LENGTH -> R.string.register_error_short_password
            else -> null
        }
        // showMessage returns Unit, so returning its result just ends the method before any
        // request is made.
        if (invalidInput != null) return viewState.showMessage(resourcesRepository.getString(invalidInput))
        // This is reached only with an e-mail that matches the platform pattern and a password of
        // at least MIN_PASSWORD_LENGTH characters.
        authInteractor.register(email, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // finishChain clears the router's whole screen chain and exits it, so no
                // registration step is left to go back to.
                router.finishChain()
            }, { error ->
                // The server answers a taken e-mail with 409.
                viewState.showMessage(resourcesRepository.getString(
                    if ((error as? HttpException)?.code() == 409) R.string.register_error_email_taken
                    else ErrorType.getEnumFromString(error.message).messageRes
                ))
            }).connect()
    }

    companion object {
        /**
         * This is the fewest characters a password may have for the client-side check above.
         */
        private const val MIN_PASSWORD_LENGTH = 6
    }
}
