/*
 * Runs the showcase screen: it loads groups of banners and items and sends each group to the view
 * as it arrives, and turns clicks into analytics events and navigation. Loading starts on first
 * view attach and again on each refresh swipe, and any earlier load subscription is disconnected
 * first. A timer moves the banner carousel on while the fragment is visible and banners are
 * enabled. onBannerTouch sets a flag the timer reads, so no banner advances while one is held.
 * Whether any loaded group held content decides if the view shows its offline screen.
 */
package ru.talsalor.component.showcase

import android.webkit.URLUtil
import android.view.View

import com.github.terrakok.cicerone.Router

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import ru.talsalor.R
import ru.talsalor.Screens
import ru.talsalor.data.model.presentation.BannerGroupModel
import ru.talsalor.data.model.presentation.BannerModel
import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.ItemSubType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.ShowcaseInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.analytics.CategoryClick
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.presentation.global.BasePresenter

@InjectViewState
class ShowcasePresenter(private val showcaseInteractor: ShowcaseInteractor,
                        private val itemScreenRouter: ItemScreenRouter,
                        private val networkStateReceiver: NetworkStateReceiver,
                        private val router: Router,
                        resourcesRepository: ResourcesRepository,
                        analyticsInteractor: AnalyticsInteractor,
                        settings: Settings): BasePresenter<ShowcaseView>(resourcesRepository, analyticsInteractor, settings) {

    companion object {
        /**
         * Observable.interval emits its first tick after one full period, so banners advance at 7,
         * 14, 21 seconds and so on after autoshow starts.
         */
        private const val BANNER_CHANGE_INTERVAL: Long = 7 // Seconds
    }

    /**
     * Touch callbacks write this flag and the timer's onNext reads it; observeOn delivers ticks on
     * the main thread.
     */
    private var bannerIsTouchingNow: Boolean = false
    private var showNextBannerDisposable: Disposable? = null
    private var showcaseDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadAndShowShowcase()
    }

    /**
     * Hiding stops the carousel timer. Showing starts a new timer, so the next advance waits a
     * full interval.
     */
    fun onFragmentVisibilityChange(hidden: Boolean) {
        setNextBannerAutoshow(!hidden)
    }

    fun onRefreshSwiped() {
        loadAndShowShowcase()
    }

    /**
     * Only GAME and TEST items send an analytics event; other types go straight to navigation. A
     * missing game URL, offer id or user email is sent as "", -1 or "".
     */
    fun onItemClick(itemModel: ItemViewModel, openItem: Boolean) {
        when (itemModel.type) {
            ItemType.GAME -> {
                connect(analyticsInteractor.onGameClickedInShowcaseSlider(
                        itemModel.game?.url ?: "",
                        settings.currentOfferModel?.id ?: -1,
                        settings.accountUser?.email ?: ""
                ).subscribe())
            }
            ItemType.TEST -> {
                connect(analyticsInteractor.onTestClickedInShowcaseSlider(
                        itemModel.id,
                        settings.currentOfferModel?.id ?: -1,
                        settings.accountUser?.email ?: ""
                ).subscribe())
            }
            else -> Unit
        }

        // When openItem is true the item opens directly. Otherwise its card opens without
        // animation and gets the model passed along.
        if (openItem) {
            itemScreenRouter.openItem(itemModel)
        }
        else {
            itemScreenRouter.showItemCard(router, itemModel.id, itemModel.type, itemModel.subType,
                    animateTransition = false, itemModel)
        }
    }

    fun onParamsButtonClick(itemModel: ItemViewModel, view: WeakReference<View>) {

    }

    fun onCategoryClick(id: Int, contentType: ContentType,  title: String) {
        router.navigateTo(Screens.ItemsList(id, contentType, categoryName = title))
    }

    fun onBannerTouch(touched: Boolean) {
        this.bannerIsTouchingNow = touched
    }

    fun onBannerClick(bannerData: BannerModel) {
        // A target type that maps to a known ItemType opens that item's card by targetId and
        // subtype. Otherwise only the raw strings "category" and "url" do anything, and any other
        // value is ignored.
        if (ItemType.getEnumFromString(bannerData.targetType) != ItemType.UNKNOWN) {
            itemScreenRouter.showItemCard(router, bannerData.targetId,
                    ItemType.getEnumFromString(bannerData.targetType),
                    ItemSubType.getEnumFromString(bannerData.targetSubType), animateTransition = false)
        } else {
            when (bannerData.targetType) {
                "category" -> {
                    // A category banner logs a FROM_BANNER click and then opens the category's
                    // item list, titled with the banner's name.
                    connect(analyticsInteractor.onCategoryClick(CategoryClick.FROM_BANNER, bannerData.targetId).subscribe())
                    onCategoryClick(bannerData.targetId, ContentType.ITEMS_BY_CATEGORY, bannerData.name)
                }
                "url" -> {
                    val bannerUrl = bannerData.targetUrl
                    // An invalid URL shows an error message and opens no browser.
                    if (URLUtil.isValidUrl(bannerUrl))
                        router.navigateTo(Screens.ExternalBrowser(bannerUrl))
                    else
                        viewState.showMessage(resourcesRepository.getString(R.string.error_invalid_banner_url))
                }
            }
        }
    }

    private fun setNextBannerAutoshow(enable: Boolean) {
        // The previous timer is disconnected whatever enable is, so a call with false only tears
        // down.
        this.showNextBannerDisposable?.let { disconnect(it) }

        // The timer needs both a visible fragment and banners enabled by the interactor.
        if (enable && showcaseInteractor.isBannersEnabled()) {
            // Ticks are produced on a new thread and handled on the main thread, where the view is
            // called.
            showNextBannerDisposable = Observable.interval(BANNER_CHANGE_INTERVAL, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { if (!bannerIsTouchingNow) viewState.showNextBanner() },
                            { DebugUtil.printStackTrace(it) }
                    )
            showNextBannerDisposable?.let { connect(it) }
        }
    }

    fun onEventClick() {
        router.navigateTo(Screens.ExternalBrowser(resourcesRepository.getString(R.string.events_url)))
    }

    /**
     * It always returns false and never consumes the back press.
     */
    fun onBackPressed(): Boolean {
        return false
    }

    private fun loadAndShowShowcase() {
        // Progress is shown before loading and hidden on each group, on error or on completion.
        viewState.showRefreshProgress(true)
        this.showcaseDisposable?.let {
            disconnect(it)
        }

        // Each load gets its own local flag, which the lambdas below capture. Once a non-empty
        // group arrives the flag stays true for that load.
        var showcaseIsNotEmpty = false

        showcaseDisposable = connect(
                showcaseInteractor.loadShowcase()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext {
                            // Say the stream emits an empty BannerGroupModel and then an
                            // ItemGroupModel with 3 items. The first leaves the flag false, and
                            // the second sets it and hides the offline screen.
                            when (it) {
                                is BannerGroupModel -> if (it.banners.isNotEmpty()) showcaseIsNotEmpty = true
                                is ItemGroupModel -> if (it.items.isNotEmpty()) showcaseIsNotEmpty = true
                            }
                            // After the first non-empty group, every later group hides the offline
                            // screen again.
                            if (showcaseIsNotEmpty) viewState.showInternetNotAvailableScreen(false)
                        }
                        .doOnComplete {
                            // A stream that completes with only empty groups, or none, shows the
                            // offline screen. A failed load skips this, so the screen keeps its
                            // previous state. Progress ends here too, for a stream with no group.
                            viewState.showRefreshProgress(false)
                            if (!showcaseIsNotEmpty) viewState.showInternetNotAvailableScreen(true)
                            else viewState.showInternetNotAvailableScreen(false)
                        }
                        .subscribe(
                                {
                                    // Groups reach the view one at a time, in the order the
                                    // interactor emits them.
                                    viewState.showRefreshProgress(false)
                                    viewState.updateGroup(it)
                                },
                                {
                                    // Errors are only logged, and no message reaches the view.
                                    DebugUtil.printStackTrace(it)
                                    viewState.showRefreshProgress(false)
                                }
                        )
        )
    }
}
