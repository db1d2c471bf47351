/*
 * Gives SplashPresenter a new SplashView$$State each time it is asked.
 */
package ru.talsalor.component.splash

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SplashView$$State`()
}
