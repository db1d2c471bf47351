/*
 * Loads every category on the io scheduler and tells the view what to show on the main thread: the
 * spinner, the list or the no-internet screen. First attach and manual refresh both go through
 * loadAndShowCategories, which replaces the subscription held in categoriesDisposable. An empty
 * result or an error falls back to checking network state. A category click logs an analytics
 * event and then navigates through the Cicerone router.
 */
package ru.talsalor.component.categories

import com.github.terrakok.cicerone.Router

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import moxy.InjectViewState

import ru.talsalor.Screens
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.usecases.categories.interfaces.GetAllCategoriesUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.analytics.CategoryClick
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.util.DebugUtil
import ru.talsalor.presentation.global.BasePresenter

@InjectViewState
class CategoriesPresenter(
    private val getAllCategoriesUseCase: GetAllCategoriesUseCase,
    private val router: Router,
    private val networkStateReceiver: NetworkStateReceiver,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<CategoriesView>(resourcesRepository, analyticsInteractor, settings) {

    /**
     * This holds the subscription of the most recent load and is replaced on every reload.
     */
    private var categoriesDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        loadAndShowCategories()
    }

    fun onRefreshSwiped() {
        loadAndShowCategories()
    }

    private fun loadAndShowCategories() {
        // The screen is reset before loading: the no-internet screen is hidden and the spinner is
        // shown.
        viewState.showInternetNotAvailableScreen(false)
        viewState.showRefreshProgress(true)
        // The previous load is passed to disconnect before the new subscription is stored.
        categoriesDisposable?.disconnect()

        categoriesDisposable = getAllCategoriesUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.showRefreshProgress(false)
                // An empty list never reaches showCategories. Without network it shows the
                // no-internet screen; with network it only hides that screen, and the grid keeps
                // what it had.
                if (it.isNotEmpty()) {
                    viewState.showInternetNotAvailableScreen(false)
                    val categoryGradient =
                        settings.currentOfferModel?.config?.categoryGradient ?: false
                    viewState.showCategories(
                        it,
                        categoryGradient,
                        ::onCategoryClick
                    )
                } else if (!networkStateReceiver.isInternetAvailable()) {
                    viewState.showInternetNotAvailableScreen(true)
                } else {
                    viewState.showInternetNotAvailableScreen(false)
                }
            }, {
                // The error path uses the same network check, prints the stack trace and only then
                // stops the spinner.
                if (!networkStateReceiver.isInternetAvailable()) {
                    viewState.showInternetNotAvailableScreen(true)
                } else {
                    viewState.showInternetNotAvailableScreen(false)
                }
                DebugUtil.printStackTrace(it)
                viewState.showRefreshProgress(false)
            }).connect()
    }

    fun onCategoryClick(id: Int, contentType: ContentType, title: String) {
        // The analytics event is tagged FROM_CATALOG with the category id and subscribed on its
        // own, so navigation does not wait for it.
        analyticsInteractor.onCategoryClick(CategoryClick.FROM_CATALOG, id)
            .subscribe().connect()
        router.navigateTo(Screens.ItemsList(extraId = id, contentType = contentType, categoryName = title))
    }

    fun onBackPressed(): Boolean {
        // This always returns false, leaving back handling to the caller.
        return false
    }

}
