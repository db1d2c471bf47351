/*
 * Signs in with the e-mail given at construction and the typed password. The request runs on the
 * io scheduler and its result is handled on the main thread. On success, the account update runs
 * and its callback closes the whole chain through router.finishChain. On failure, progress is
 * hidden and a message is shown.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.password

import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import moxy.InjectViewState
import retrofit2.HttpException
import ru.talsalor.R
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.presentation.global.BasePresenter
import ru.talsalor.presentation.global.ErrorType

/**
 * The password step of signing in: once signed in, the account is synced and the sign-in flow
 * closes back to the main screen.
 */
@InjectViewState
class EnterPasswordToLoginPresenter(
    private val email: String,
    private val authInteractor: AuthInteractor,
    private val updateAccountInteractor: UpdateAccountInteractor,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<EnterPasswordToLoginView>(resourcesRepository, analyticsInteractor, settings) {

    fun onLoginButtonClick(password: String) {
        // The old error is cleared and progress is shown before the request starts.
        viewState.showMessage(null)
        viewState.showProgress(true)
        authInteractor.login(email, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // finishChain runs only after the account update calls back, so the flow closes
                // with the account already synced.
                updateAccountInteractor.execute { router.finishChain() }
            }, { error ->
                viewState.showProgress(false)
                // The server answers a wrong password with 403.
                viewState.showMessage(resourcesRepository.getString(
                    if ((error as? HttpException)?.code() == 403) R.string.login_error_wrong_password
                    else ErrorType.getEnumFromString(error.message).messageRes
                ))
            }).connect()
    }
}
