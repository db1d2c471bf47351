/*
 * The e-mail step's view. Both methods use AddToEndSingleStrategy, so a re-created view gets only
 * the latest screen setup and button state.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.enteremail

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.presentation.global.BaseMvpView

interface EnterEmailToLoginView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initScreen(isSingleapp: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLoginButtonEnabled(enable: Boolean)
}
