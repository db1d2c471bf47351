/*
 * Gives Moxy a new ItemDetailAnnotationView$$State on each call, to queue the commands sent to the
 * annotation view.
 */
package ru.talsalor.component.itemdetail.screens.item.subfragments.maincontent

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ItemDetailAnnotationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ItemDetailAnnotationView$$State`()
}
