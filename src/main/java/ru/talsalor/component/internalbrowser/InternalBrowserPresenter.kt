/*
 * Holds the page URL and title and hands them to the view once, when its first view attaches.
 */
package ru.talsalor.component.internalbrowser

import com.github.terrakok.cicerone.Router
import moxy.InjectViewState
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.presentation.global.BasePresenter

/**
 * A web page inside the app.
 */
@InjectViewState
class InternalBrowserPresenter(
    private val url: String,
    private val title: String,
    private val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<InternalBrowserView>(resourcesRepository, analyticsInteractor, settings) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // initScreen uses AddToEndSingle, so a view that attaches again later gets the same URL
        // and title replayed.
        viewState.initScreen(url, title)
    }
}
