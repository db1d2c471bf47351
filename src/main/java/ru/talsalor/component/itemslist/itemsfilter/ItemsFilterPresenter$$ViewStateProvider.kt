/*
 * Gives Moxy a new ItemsFilterView$$State to serve as ItemsFilterPresenter's view state.
 */
package ru.talsalor.component.itemslist.itemsfilter

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ItemsFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ItemsFilterView$$State`()
}
