/*
 * Returns a new TestStepView$$State whenever Moxy asks this provider for a view state.
 */
package ru.talsalor.component.itemdetail.screens.test.step

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `TestStepPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `TestStepView$$State`()
    }
}
