/*
 * Gives Moxy a new view state for the bank sign-in presenter on each call, so commands for its
 * view are recorded.
 */
package ru.talsalor.component.authorization.fragments.login.sberbank

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SberbankLoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SberbankLoginView$$State`()
}
