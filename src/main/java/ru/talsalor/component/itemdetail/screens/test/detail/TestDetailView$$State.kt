/*
 * Sits between TestDetailPresenter and its attached views: each view call becomes a ViewCommand
 * that is offered to the command queue, forwarded to every attached view, then reported back to
 * the queue. The strategy given to each command decides what the queue keeps for views that attach
 * later, so setup calls are replayed while one-off actions and messages are not. When no view is
 * attached, the call is only recorded and never forwarded.
 */
package ru.talsalor.component.itemdetail.screens.test.detail

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.talsalor.presentation.global.ErrorType

class `TestDetailView$$State` : MvpViewState<TestDetailView>(), TestDetailView {

    override fun initToolbar(title: String?) {
        val newCommand = InitToolbarCommand(title)
        // beforeApply runs the command's strategy against the queue before any view sees it; for
        // initToolbar this drops any earlier initToolbar and appends the new one.
        viewCommands.beforeApply(newCommand)

        // With no view attached, the command stays in the queue for replay on attach, and
        // afterApply is skipped.
        if (hasNotView()) return

        views.forEach { it.initToolbar(title) }

        // afterApply lets the strategy prune the queue once views have received the command.
        viewCommands.afterApply(newCommand)
    }

    override fun initScreen(testName: String, topTitle: String, imageUrl: String, bottomTitle: String) {
        val newCommand = InitScreenCommand(testName, topTitle, imageUrl, bottomTitle)
        viewCommands.beforeApply(newCommand)

        if (hasNotView()) return

        views.forEach { it.initScreen(testName, topTitle, imageUrl, bottomTitle) }

        viewCommands.afterApply(newCommand)
    }

    override fun showMessage(message: String?) {
        // Skip strategy keeps nothing, so a message sent while no view is attached is lost.
        val newCommand = ShowMessageCommand(message)
        viewCommands.beforeApply(newCommand)

        if (hasNotView()) return

        views.forEach { it.showMessage(message) }

        viewCommands.afterApply(newCommand)
    }

    override fun showMessage(resId: Int) {
        val newCommand = ShowMessage1Command(resId)
        viewCommands.beforeApply(newCommand)

        if (hasNotView()) return

        views.forEach { it.showMessage(resId) }

        viewCommands.afterApply(newCommand)
    }

    /**
     * The retry action is held in the command, but Skip strategy keeps no copy, so it reaches only
     * the views attached at call time.
     */
    override fun showError(errorType: ErrorType, onActivity: Boolean, action: (() -> Unit)?) {
        val newCommand = ShowErrorCommand(errorType, onActivity, action)
        viewCommands.beforeApply(newCommand)

        if (hasNotView()) return

        views.forEach { it.showError(errorType, onActivity, action) }

        viewCommands.afterApply(newCommand)
    }

    override fun hideError() {
        val newCommand = HideErrorCommand()
        viewCommands.beforeApply(newCommand)

        if (hasNotView()) return

        views.forEach { it.hideError() }

        viewCommands.afterApply(newCommand)
    }

    /**
     * Progress uses the one-execution strategy: a call made while detached waits in the queue, is
     * delivered once, and is then removed.
     */
    override fun showProgress(show: Boolean) {
        val newCommand = ShowProgressCommand(show)
        viewCommands.beforeApply(newCommand)

        if (hasNotView()) return

        views.forEach { it.showProgress(show) }

        viewCommands.afterApply(newCommand)
    }

    override fun hideKeyboard() {
        val newCommand = HideKeyboardCommand()
        viewCommands.beforeApply(newCommand)

        if (hasNotView()) return

        views.forEach { it.hideKeyboard() }

        viewCommands.afterApply(newCommand)
    }

    override fun startKeepingScreenOn() {
        val newCommand = StartKeepingScreenOnCommand()
        viewCommands.beforeApply(newCommand)

        if (hasNotView()) return

        views.forEach { it.startKeepingScreenOn() }

        viewCommands.afterApply(newCommand)
    }

    override fun stopKeepingScreenOn() {
        val newCommand = StopKeepingScreenOnCommand()
        viewCommands.beforeApply(newCommand)

        if (hasNotView()) return

        views.forEach { it.stopKeepingScreenOn() }

        viewCommands.afterApply(newCommand)
    }

    /**
     * The string passed to ViewCommand is the tag that strategies use to match earlier commands of
     * the same kind.
     */
    inner class StopKeepingScreenOnCommand :
        ViewCommand<TestDetailView>("stopKeepingScreenOn", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TestDetailView) = mvpView.stopKeepingScreenOn()
    }

    inner class StartKeepingScreenOnCommand :
        ViewCommand<TestDetailView>("startKeepingScreenOn", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TestDetailView) = mvpView.startKeepingScreenOn()
    }

    inner class HideKeyboardCommand :
        ViewCommand<TestDetailView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TestDetailView) = mvpView.hideKeyboard()
    }

    inner class ShowProgressCommand(val show: Boolean) :
        ViewCommand<TestDetailView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TestDetailView) = mvpView.showProgress(show)
    }

    inner class HideErrorCommand :
        ViewCommand<TestDetailView>("hideError", SkipStrategy::class.java) {
        override fun apply(mvpView: TestDetailView) = mvpView.hideError()
    }

    inner class ShowErrorCommand(
        val errorType: ErrorType,
        val onActivity: Boolean,
        val action: (() -> Unit)?
    ) : ViewCommand<TestDetailView>(
        "showError",
        SkipStrategy::class.java
    ) {
        override fun apply(mvpView: TestDetailView) = mvpView.showError(errorType, onActivity, action)
    }

    /**
     * Both showMessage overloads share the tag showMessage; their Skip strategy never queues them,
     * so the shared tag does not make one replace the other.
     */
    inner class ShowMessage1Command(val resId: Int) :
        ViewCommand<TestDetailView>("showMessage", SkipStrategy::class.java) {
        override fun apply(mvpView: TestDetailView) = mvpView.showMessage(resId)
    }

    inner class ShowMessageCommand(val message: String?) :
        ViewCommand<TestDetailView>("showMessage", SkipStrategy::class.java) {
        override fun apply(mvpView: TestDetailView) = mvpView.showMessage(message)
    }

    /**
     * Under AddToEndSingleStrategy only the newest initScreen is kept, and it is re-sent to each
     * view that attaches later, for example after the fragment's view is recreated.
     */
    inner class InitScreenCommand(
        val testName: String,
        val topTitle: String,
        val imageUrl: String,
        val bottomTitle: String
    ) : ViewCommand<TestDetailView>(
        "initScreen",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: TestDetailView) =
            mvpView.initScreen(testName, topTitle, imageUrl, bottomTitle)
    }

    /**
     * Stores the nullable title so the replayed call passes it unchanged.
     */
    inner class InitToolbarCommand(val title: String?) :
        ViewCommand<TestDetailView>("initToolbar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TestDetailView) = mvpView.initToolbar(title)
    }
}
