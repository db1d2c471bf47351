/*
 * Gives Moxy a new ShowcaseView$$State whenever it asks this presenter's provider for a view
 * state.
 */
package ru.talsalor.component.showcase

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ShowcasePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ShowcaseView$$State`()
    }

}
