/*
 * Gives Moxy a new EnterPasswordToLoginView$$State each time it is asked, holding the password
 * presenter's recorded view commands.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.password

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EnterPasswordToLoginPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `EnterPasswordToLoginView$$State`()
}
