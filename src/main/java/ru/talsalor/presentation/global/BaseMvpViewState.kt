package ru.talsalor.presentation.global

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * The part of a hand-written Moxy view state that every view shares: each call becomes a command
 * under its strategy, is recorded, then reaches the attached views; the strategy decides what a
 * view attached later receives. A view's own `$$State` extends this and implements its methods
 * with command().
 */
abstract class BaseMvpViewState<V : BaseMvpView> : MvpViewState<V>(), BaseMvpView {

    protected fun command(tag: String, strategy: Class<out StateStrategy>, action: (V) -> Unit) {
        // Moxy's AddToEndSingleStrategy tells commands apart by class, and these share one: by tag.
        val byTag = if (strategy == AddToEndSingleStrategy::class.java) AddToEndSingleTagStrategy::class.java else strategy
        val command = object : ViewCommand<V>(tag, byTag) {
            override fun apply(mvpView: V) = action(mvpView)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String?) =
        command("showMessage", SkipStrategy::class.java) { it.showMessage(message) }

    override fun showMessage(resId: Int) =
        command("showMessage", SkipStrategy::class.java) { it.showMessage(resId) }

    override fun showError(errorType: ErrorType, onActivity: Boolean, action: (() -> Unit)?) =
        command("showError", SkipStrategy::class.java) { it.showError(errorType, onActivity, action) }

    override fun hideError() = command("hideError", SkipStrategy::class.java) { it.hideError() }

    override fun showProgress(show: Boolean) =
        command("showProgress", OneExecutionStateStrategy::class.java) { it.showProgress(show) }

    override fun hideKeyboard() = command("hideKeyboard", OneExecutionStateStrategy::class.java) { it.hideKeyboard() }

    override fun startKeepingScreenOn() =
        command("startKeepingScreenOn", OneExecutionStateStrategy::class.java) { it.startKeepingScreenOn() }

    override fun stopKeepingScreenOn() =
        command("stopKeepingScreenOn", OneExecutionStateStrategy::class.java) { it.stopKeepingScreenOn() }
}
