/*
 * Gives Moxy a new EnterEmailToRegisterView$$State on each call, to hold the commands sent to the
 * e-mail registration view.
 */
package ru.talsalor.component.authorization.fragments.registration.enteremail

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EnterEmailToRegisterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `EnterEmailToRegisterView$$State`()
}
