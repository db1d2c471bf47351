/*
 * Gives Moxy a new CategoriesView$$State on each call, to hold commands for the categories screen.
 */
package ru.talsalor.component.categories

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CategoriesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CategoriesView$$State`()
}
