package ru.talsalor.component.authorization.fragments.login.sberbank

import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import moxy.InjectViewState
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.presentation.global.BasePresenter
import ru.talsalor.presentation.global.ErrorType

/**
 * Signing in on the bank's page: the token its redirect carries signs the user in; then the
 * account is synced and the sign-in flow closes back to the main screen.
 */
@InjectViewState
class SberbankLoginPresenter(
    private val withPreLogout: Boolean,
    val networkStateReceiver: NetworkStateReceiver,
    private val authInteractor: AuthInteractor,
    private val updateAccountInteractor: UpdateAccountInteractor,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<SberbankLoginView>(resourcesRepository, analyticsInteractor, settings) {

    /** The bank's sign-in page, served beside the app's server. */
    val authUrl: String get() = settings.currentUrl + "bank/auth"

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The previous user is signed out before another one signs in.
        if (withPreLogout) authInteractor.logout().subscribeOn(Schedulers.io()).subscribe({ }, { DebugUtil.printStackTrace(it) }).connect()
    }

    fun loginUser(token: String) {
        authInteractor.loginWithToken(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateAccountInteractor.execute { router.finishChain() }
            }, { error ->
                setRequestInProgress(false)
                viewState.showMessage(resourcesRepository.getString(ErrorType.getEnumFromString(error.message).messageRes))
            }).connect()
    }

    fun setRequestInProgress(inProgress: Boolean) {
        viewState.showProgress(inProgress)
    }

    fun onBackPressed() {
        router.exit()
    }
}
