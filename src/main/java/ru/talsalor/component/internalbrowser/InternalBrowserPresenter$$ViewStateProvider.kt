/*
 * Gives Moxy a new InternalBrowserView$$State on each call, to hold the commands sent to the
 * browser view.
 */
package ru.talsalor.component.internalbrowser

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `InternalBrowserPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `InternalBrowserView$$State`()
}
