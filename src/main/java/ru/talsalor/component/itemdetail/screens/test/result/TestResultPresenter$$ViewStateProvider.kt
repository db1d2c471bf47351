/*
 * Gives Moxy a new TestResultView$$State on each call, to hold the commands sent to the test
 * result view.
 */
package ru.talsalor.component.itemdetail.screens.test.result

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TestResultPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TestResultView$$State`()
}
