/*
 * Gives Moxy a new ItemsSubCategoriesView$$State as ItemsSubCategoriesPresenter's view state.
 */
package ru.talsalor.component.itemslist.subcategories

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ItemsSubCategoriesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ItemsSubCategoriesView$$State`()
}
