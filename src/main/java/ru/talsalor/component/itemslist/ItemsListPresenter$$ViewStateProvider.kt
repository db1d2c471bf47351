/*
 * Gives Moxy the view state for ItemsListPresenter, a new ItemsListView$$State on each call.
 */
package ru.talsalor.component.itemslist

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ItemsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ItemsListView$$State`()
}
