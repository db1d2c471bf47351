/*
 * Gives Moxy a new ReadBookView$$State as the view state for ReadBookPresenter on every call.
 */
package ru.talsalor.component.reader.react.readBook

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReadBookPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReadBookView$$State`()
    }
}
