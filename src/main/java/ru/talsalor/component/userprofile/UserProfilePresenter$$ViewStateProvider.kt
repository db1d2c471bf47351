/*
 * Gives Moxy a new UserProfileView$$State each time it asks for the view state of
 * UserProfilePresenter.
 */
package ru.talsalor.component.userprofile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `UserProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `UserProfileView$$State`()
}
