package ru.talsalor.presentation.global

import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * What every screen can show: messages, errors (with a retry action), progress, and the keyboard
 * and screen-on state.
 */
interface BaseMvpView : MvpView {
    /** Null clears a message shown in place. */
    @StateStrategyType(SkipStrategy::class)
    fun showMessage(message: String?)

    @StateStrategyType(SkipStrategy::class)
    fun showMessage(@StringRes resId: Int)

    @StateStrategyType(SkipStrategy::class)
    fun showError(errorType: ErrorType, onActivity: Boolean = false, action: (() -> Unit)? = null)

    @StateStrategyType(SkipStrategy::class)
    fun hideError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProgress(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startKeepingScreenOn()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun stopKeepingScreenOn()
}
