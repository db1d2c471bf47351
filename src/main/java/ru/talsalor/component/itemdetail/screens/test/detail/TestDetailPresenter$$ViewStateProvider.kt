/*
 * Gives Moxy the TestDetailView$$State instance that buffers and replays commands for
 * TestDetailPresenter's view.
 */
package ru.talsalor.component.itemdetail.screens.test.detail

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TestDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TestDetailView$$State`()
}
