/*
 * Gives Moxy a new MyCollectionView state object that records and replays this presenter's view
 * commands.
 */
package ru.talsalor.component.mycollection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MyCollectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `MyCollectionView$$State`()
}
