/*
 * Gives Moxy a fresh EnterEmailToLoginView$$State on each call, so the e-mail presenter can record
 * commands for views attached later.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.enteremail

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EnterEmailToLoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `EnterEmailToLoginView$$State`()
}
