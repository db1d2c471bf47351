/*
 * Gives Moxy a new SearchView state object that records and replays this presenter's view
 * commands.
 */
package ru.talsalor.component.search

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SearchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SearchView$$State`()
}
