/*
 * Runs the main tabbed screen. On first attach it initialises the view. If the device is online at
 * that moment, it also may show a rating prompt, uploads statistics and refreshes account data. It
 * then watches connectivity to show a no-internet label on the search tab. The view reports the
 * current tab through setCurrentSelectedFragmentTag, and the toolbar title and filter are derived
 * from that tag on each attach and tab switch. Avatar clicks go to login or to the profile,
 * depending on whether an account user exists.
 */
package ru.talsalor.component.main

import com.github.terrakok.cicerone.Router

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import moxy.InjectViewState

import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.R
import ru.talsalor.Screens
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.StatisticsInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.analytics.SupportClick
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.presentation.global.BasePresenter

@InjectViewState
class MainScreenPresenter(
    private val router: Router,
    private val statisticsInteractor: StatisticsInteractor,
    private val updateAccountInteractor: UpdateAccountInteractor,
    private val billingInteractor: BillingInteractor,
    private val networkStateReceiver: NetworkStateReceiver,
    val debugUtil: DebugUtil,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<MainScreenView>(resourcesRepository, analyticsInteractor, settings) {

    /**
     * Held so onDestroy can dispose the connectivity subscription.
     */
    private var observeInternetDisposable: Disposable? = null
    /**
     * The view must use these same strings as fragment tags, because updateToolbar and the
     * connectivity observer compare against them.
     */
    val showcaseTabKey: String = "showcase"
    val categoriesTabKey: String = "categories"
    val myCollectionTabKey: String = "my_collection"
    val searchTabKey: String = "search"

    /**
     * Empty until the view reports a tab. An empty tag falls to the else branch of updateToolbar
     * and gets the showcase title.
     */
    private var currentSelectedFragmentTag: String = ""

    /**
     * An offer-supplied title is preferred over the string resource. It is read once at
     * construction, so later offer changes are not picked up.
     */
    private val showcaseTitle = settings.currentOfferModel?.titles?.showcaseTitle
        ?: resourcesRepository.getString(R.string.title_activity_showcase)

    private val myCollectionTitle = settings.currentOfferModel?.titles?.myCollectionTitle
        ?: resourcesRepository.getString(R.string.title_activity_my_collection)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initScreen(showcaseTitle, myCollectionTitle, accentColor)

        invokeAdditionalActionIfNeeded()

        // When offline at first attach, all three steps are skipped, and the connectivity observer
        // below does not run them later.
        if (networkStateReceiver.isInternetAvailable()) {
            showVoteWindowIfNeeded()
            sendAllStatistics()
            updateAllUserData()
        }

        analyticsInteractor.onShowcaseStarted().subscribe().connect()

        //Подписываемся на обновление Интернета
        observeInternetDisposable = networkStateReceiver.observeInternetConnection()
            .subscribe({ available ->
                if (available) {
                    if (currentSelectedFragmentTag == searchTabKey) { //Если открыты поисковые Кейсы
                        viewState.hideNoInternetLabel()
                    } else {
                        viewState.hideNoInternetLabel()
                    }
                } else {
                    if (currentSelectedFragmentTag == searchTabKey) { //Если открыты поисковые Кейсы
                        viewState.showNoInternetLabel()
                    } else {
                        viewState.hideNoInternetLabel()
                    }
                }
            }, {
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        observeInternetDisposable?.dispose()
        observeInternetDisposable = null
    }

    /**
     * Runs on every attach, so a re-attached view gets the toolbar for the remembered tab.
     */
    override fun attachView(view: MainScreenView?) {
        super.attachView(view)
        updateToolbar(currentSelectedFragmentTag, settings.accountUser?.iconUrl ?: "")
    }

    fun onTabSelect(tabScreenKey: String) {
        // The callback reads the field rather than tabScreenKey, so the view must call
        // setCurrentSelectedFragmentTag before invoking it. Otherwise the toolbar shows the
        // previous tab.
        viewState.selectTab(tabScreenKey, settings.accountUser?.iconUrl ?: "") {
            updateToolbar(currentSelectedFragmentTag, settings.accountUser?.iconUrl ?: "")
        }
    }

    fun setCurrentSelectedFragmentTag(tag: String) {
        currentSelectedFragmentTag = tag
    }

    fun onAvatarClick() {
        if (settings.accountUser == null) {
            goToLoginAccountScreen()
        } else {
            goToUserProfileScreen()
        }
    }

    fun exitScreen() {
        router.finishChain()
    }

    /**
     * The parameter shadows the field. For example, myCollectionTabKey gives myCollectionTitle
     * with the filter shown, while an unknown tag gives showcaseTitle with no filter.
     */
    private fun updateToolbar(currentSelectedFragmentTag: String, userIconUrl: String) {
        val title: String
        var showFilter = false
        when (currentSelectedFragmentTag) {
            showcaseTabKey -> {
                title = showcaseTitle
            }
            categoriesTabKey -> {
                title = resourcesRepository.getString(R.string.vitrina_1_catalogue_tab)
            }
            myCollectionTabKey -> {
                title = myCollectionTitle
                showFilter = true
            }
            searchTabKey -> {
                title = resourcesRepository.getString(R.string.vitrina_1_search_tab)
            }
            else -> {
                title = showcaseTitle
            }
        }
        viewState.updateToolbar(title, showFilter, userIconUrl)
    }

    private fun showVoteWindowIfNeeded() {
        if (BuildConfig.TALSALOR_BUILD_TYPE == TalsalorBuildType.RETAIL) {
            // Only every fourth launch number qualifies. For example, 8 % 4 = 0 shows the prompt,
            // while 9 gives 1 and skips it.
            if (settings.getLaunchNumber(true) % 4 == 0) {
                if (settings.isAllowToShowVoteWindow) {
                    viewState.showVoteWindow(settings, ::onVoteStarsClicked)
                }
            }
        }
    }

    private fun invokeAdditionalActionIfNeeded() {
        viewState.invokeAdditionalAction()
    }

    private fun sendAllStatistics() {
        // Upload runs on the io scheduler and results arrive on the main thread. Errors are only
        // printed.
        statisticsInteractor.sendAllStatistics()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { error ->
                    DebugUtil.printStackTrace(error)
                })
            .connect()
    }

    private fun updateAllUserData() {
        // A null flag counts as not the first launch.
        if (settings.firstLaunch == true) {
            billingInteractor.queryPurchases(disposableManager, {
                updateAccountInteractor.execute()
            })
            // Cleared immediately, without waiting for the purchase query's callback.
            settings.firstLaunch = false
        } else {
            updateAccountInteractor.execute()
        }
    }

    /**
     * Any star value is logged and then opens the store page. Afterwards the prompt is disabled
     * for good, whatever rating was chosen.
     */
    private fun onVoteStarsClicked(starNumber: Int) {
        analyticsInteractor.onSupportClick(SupportClick.FROM_VOTE, starNumber)
            .subscribe()
            .connect()

        viewState.goToGooglePlayAppPage("market://details?id=ru.talsalor.talsalor_retail")
        settings.isAllowToShowVoteWindow = false
    }

    private fun goToUserProfileScreen() {
        router.navigateTo(Screens.UserProfile())
    }

    private fun goToLoginAccountScreen() {
        router.navigateTo(Screens.Login())
    }

}
