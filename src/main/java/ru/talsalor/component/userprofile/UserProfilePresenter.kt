/*
 * Shows the stored account user on the first attach and turns the screen's two buttons into work.
 * One is a billing restore that reports success with a message. The other is a logout that, once
 * done, restarts navigation at the main screen. settings, viewState and disposableManager come
 * through BasePresenter, which receives the last three constructor arguments.
 */
package ru.talsalor.component.userprofile

import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import moxy.InjectViewState
import ru.talsalor.R
import ru.talsalor.Screens
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.repository.interfaces.net.UserNetRepository
import ru.talsalor.domain.usecases.items.interfaces.GetGiftUseCase
import ru.talsalor.domain.usecases.token.interfaces.RegisterPushTokenUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.presentation.global.BasePresenter

/**
 * The signed-in user's profile; signing out forgets the user and their data and starts the main
 * screen afresh, signed out.
 */
@InjectViewState
class UserProfilePresenter(
    private val userNetRepository: UserNetRepository,
    private val updateAccountInteractor: UpdateAccountInteractor,
    private val offerDetails: SingleCorporateOfferDetails,
    private val giftUseCase: GetGiftUseCase,
    private val networkStateReceiver: NetworkStateReceiver,
    private val authInteractor: AuthInteractor,
    private val billingInteractor: BillingInteractor,
    private val registerPushTokenUseCase: RegisterPushTokenUseCase,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<UserProfileView>(resourcesRepository, analyticsInteractor, settings) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs only when accountUser is not null. A missing name, e-mail or icon URL is sent as an
        // empty string, so the view never gets null.
        settings.accountUser?.let { viewState.showUser(it.name.orEmpty(), it.email.orEmpty(), it.iconUrl.orEmpty()) }
    }

    /** Grants again what the store says the user owns. */
    fun onRestorePurchasesButtonClick() {
        // The message is shown only from the success callback.
        billingInteractor.restorePurchases(disposableManager) { viewState.showMessage(R.string.profile_purchases_restored) }
    }

    fun onLogoutButtonClick() {
        // Logout runs on the io scheduler and its result is observed on the main thread, so the
        // router and the error handler run there.
        authInteractor.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // newRootScreen drops the back stack, so back can't return to the profile. On
                // error the stack trace is only printed and the screen stays.
                router.newRootScreen(Screens.MainScreen())
            }, { error ->
                DebugUtil.printStackTrace(error)
            }).connect()
    }
}
