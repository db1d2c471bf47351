package ru.talsalor.component.main

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.environment.Settings
import ru.talsalor.presentation.global.BaseMvpView

/**
 * The main screen: four tabs (showcase, catalogue, my collection, search) under a toolbar with the
 * tab's title, the filter icon and the user's avatar.
 */
interface MainScreenView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initScreen(showcaseTitle: String, myCollectionTitle: String, accentColor: Int)

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "noInternetLabel")
    fun showNoInternetLabel()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "noInternetLabel")
    fun hideNoInternetLabel()

    /** Shows the tab, then runs onSelected. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun selectTab(tabKey: String, userIconUrl: String, onSelected: () -> Unit)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateToolbar(title: String, showFilter: Boolean, userIconUrl: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showVoteWindow(settings: Settings, onStarsClicked: (Int) -> Unit)

    /** Runs what the screen was opened for (e.g. a notification's item). */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun invokeAdditionalAction()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goToGooglePlayAppPage(url: String)
}
