/*
 * Records initScreen and setLoginButtonEnabled as commands under AddToEndSingleStrategy, keyed by
 * method name.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.enteremail

import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.talsalor.presentation.global.BaseMvpViewState

class `EnterEmailToLoginView$$State` : BaseMvpViewState<EnterEmailToLoginView>(), EnterEmailToLoginView {

    override fun initScreen(isSingleapp: Boolean) =
        command("initScreen", AddToEndSingleStrategy::class.java) { it.initScreen(isSingleapp) }

    /**
     * So a view attached or re-created later receives only the last call of each.
     */
    override fun setLoginButtonEnabled(enable: Boolean) =
        command("setLoginButtonEnabled", AddToEndSingleStrategy::class.java) { it.setLoginButtonEnabled(enable) }
}
