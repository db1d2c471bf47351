/*
 * Turns each MainScreenView call made on the presenter's viewState into a named command under the
 * Moxy strategy the interface gives it. AddToEndSingleStrategy keeps only the last call of each
 * method for replay to a view that attaches later, so a recreated activity gets the latest tabs
 * and toolbar. OneExecutionStateStrategy commands run once and are not replayed, which keeps the
 * vote dialog, the notification action and the store page from repeating.
 */
package ru.talsalor.component.main

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.talsalor.environment.Settings
import ru.talsalor.presentation.global.BaseMvpViewState

class `MainScreenView$$State` : BaseMvpViewState<MainScreenView>(), MainScreenView {

    override fun initScreen(showcaseTitle: String, myCollectionTitle: String, accentColor: Int) =
        command("initScreen", AddToEndSingleStrategy::class.java) { it.initScreen(showcaseTitle, myCollectionTitle, accentColor) }

    /**
     * Show and hide share the tag noInternetLabel, so only the later of the two is kept and
     * replayed.
     */
    override fun showNoInternetLabel() =
        command("noInternetLabel", AddToEndSingleTagStrategy::class.java) { it.showNoInternetLabel() }

    override fun hideNoInternetLabel() =
        command("noInternetLabel", AddToEndSingleTagStrategy::class.java) { it.hideNoInternetLabel() }

    override fun selectTab(tabKey: String, userIconUrl: String, onSelected: () -> Unit) =
        command("selectTab", AddToEndSingleStrategy::class.java) { it.selectTab(tabKey, userIconUrl, onSelected) }

    override fun updateToolbar(title: String, showFilter: Boolean, userIconUrl: String) =
        command("updateToolbar", AddToEndSingleStrategy::class.java) { it.updateToolbar(title, showFilter, userIconUrl) }

    override fun showVoteWindow(settings: Settings, onStarsClicked: (Int) -> Unit) =
        command("showVoteWindow", OneExecutionStateStrategy::class.java) { it.showVoteWindow(settings, onStarsClicked) }

    override fun invokeAdditionalAction() =
        command("invokeAdditionalAction", OneExecutionStateStrategy::class.java) { it.invokeAdditionalAction() }

    override fun goToGooglePlayAppPage(url: String) =
        command("goToGooglePlayAppPage", OneExecutionStateStrategy::class.java) { it.goToGooglePlayAppPage(url) }
}
