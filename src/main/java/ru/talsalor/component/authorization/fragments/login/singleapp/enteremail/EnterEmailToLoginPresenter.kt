/*
 * Drives the e-mail step of signing in. The button is enabled only for non-blank input. A press
 * checks the address against the platform's e-mail pattern, then asks the server, off the main
 * thread, whether it is registered. Only a registered address goes on, trimmed, to the password
 * screen; bad addresses, unknown ones and failed requests become messages. Two other buttons open
 * registration or the bank page, and destroying the presenter may run additionalAction.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.enteremail

import android.util.Patterns
import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import moxy.InjectViewState
import ru.talsalor.BuildConfig
import ru.talsalor.R
import ru.talsalor.Screens
import ru.talsalor.TalsalorBuildType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.presentation.global.BasePresenter
import ru.talsalor.presentation.global.ErrorType

/**
 * The e-mail step of signing in: a registered address goes on to the password step; the bank's
 * page and registration start from here too.
 */
@InjectViewState
class EnterEmailToLoginPresenter(
    private val withPreLogout: Boolean,
    private val additionalAction: (() -> Unit)?,
    val debugUtil: DebugUtil,
    private val authInteractor: AuthInteractor,
    private val networkStateReceiver: NetworkStateReceiver,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<EnterEmailToLoginView>(resourcesRepository, analyticsInteractor, settings) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The SAC build is passed as isSingleapp; every other flavour gets false.
        viewState.initScreen(BuildConfig.TALSALOR_BUILD_TYPE == TalsalorBuildType.SAC)
        // The button starts disabled because the field is empty; onEmailChanged turns it on.
        viewState.setLoginButtonEnabled(false)
        // The previous user is signed out before another one signs in.
        if (withPreLogout) authInteractor.logout().subscribeOn(Schedulers.io()).subscribe({ }, { DebugUtil.printStackTrace(it) }).connect()
    }

    fun onEmailChanged(email: String) {
        // Any edit clears the previous error.
        viewState.showMessage(null)
        // Whitespace counts as blank, so "   " keeps the button disabled. The address itself is
        // checked only on click.
        viewState.setLoginButtonEnabled(email.isNotBlank())
    }

    fun onNextButtonClick(email: String) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            viewState.showMessage(resourcesRepository.getString(R.string.login_error_bad_email))
            return
        }
        // A failed request has its message mapped through ErrorType to a string resource; no
        // progress indicator is shown here.
        authInteractor.isEmailRegistered(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ registered ->
                if (registered) router.navigateTo(Screens.EnterPasswordToLogin(email.trim()))
                else viewState.showMessage(resourcesRepository.getString(R.string.login_error_email_not_registered))
            }, { error ->
                viewState.showMessage(resourcesRepository.getString(ErrorType.getEnumFromString(error.message).messageRes))
            }).connect()
    }

    fun onRegisterButtonClick() {
        router.navigateTo(Screens.EnterEmailToRegister())
    }

    fun onBankButtonClick() {
        router.navigateTo(Screens.SberbankLogin())
    }

    fun onBackPressed() {
        router.exit()
    }

    /** The flow ends here: signed in by one of its steps, the user gets the after-login action. */
    override fun onDestroy() {
        // The check is made at destroy time, so a sign-in finished on a later screen counts while
        // this presenter is still alive. A null additionalAction does nothing.
        if (settings.accountUser != null) additionalAction?.invoke()
        super.onDestroy()
    }
}
