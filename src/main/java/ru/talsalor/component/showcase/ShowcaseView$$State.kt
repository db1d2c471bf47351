/*
 * Records each ShowcaseView call as a command object, so the presenter can call the view whether
 * or not one is attached. Each override builds its command and passes it to
 * viewCommands.beforeApply, where the command's strategy queues it, replaces an earlier one or
 * ignores it. If views are attached, the call is then forwarded to each of them and afterApply
 * tidies the queue. With no view attached the method returns before afterApply, so whatever was
 * queued waits until a view attaches and is then replayed through the command's apply.
 */
package ru.talsalor.component.showcase

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.talsalor.data.model.presentation.AbstractGroupModel
import ru.talsalor.presentation.global.ErrorType

/**
 * Implements ShowcaseView itself, so the presenter talks to this object as if it were the view and
 * reaches the real views only through the inherited views collection.
 */
class `ShowcaseView$$State` : MvpViewState<ShowcaseView>(), ShowcaseView {
    /**
     * AddToEndSingleStrategy matches on the command's class only, so a new call replaces the
     * queued one even for another itemId.
     */
    inner class ShowDownloadProgressCommand(val itemId: Int, val progress: Float, val progressType: String) :
        ViewCommand<ShowcaseView>("showDownloadProgress", AddToEndSingleStrategy::class.java) {
        /**
         * apply re-issues the stored arguments on a view when the queue is replayed; each inner
         * command below does the same for its own method.
         */
        override fun apply(mvpView: ShowcaseView) {
            mvpView.showDownloadProgress(itemId, progress, progressType)
        }
    }
    /**
     * OneExecutionStateStrategy keeps the command only until it has run on a view once. A hide
     * requested while detached still happens when a view attaches, but not again on later
     * reattaches.
     */
    inner class HideKeyboardCommand() :
        ViewCommand<ShowcaseView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.hideKeyboard()
        }
    }
    /**
     * SkipStrategy never queues the command, so a hideError made while no view is attached is
     * lost.
     */
    inner class HideErrorCommand() :
        ViewCommand<ShowcaseView>("hideError", SkipStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.hideError()
        }
    }
    /**
     * AddToEndStrategy appends every call and removes none. Each updateGroup, for any group, is
     * replayed in order on each reattach, and the queue grows by one entry per call.
     */
    inner class UpdateGroupCommand(val abstractGroupModel: AbstractGroupModel) :
        ViewCommand<ShowcaseView>("updateGroup", AddToEndStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.updateGroup(abstractGroupModel)
        }
    }
    /**
     * Both values are queued while detached. For example, showProgress(true) followed by
     * showProgress(false) leaves two commands that run in that order on attach, ending with the
     * progress hidden.
     */
    inner class ShowProgressCommand(val show: Boolean) :
        ViewCommand<ShowcaseView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.showProgress(show)
        }
    }
    /**
     * A single instance stays in the queue and is not removed after running, so the banner pager
     * is hidden again on every reattach.
     */
    inner class HideBannerViewPagerCommand() :
        ViewCommand<ShowcaseView>("hideBannerViewPager", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.hideBannerViewPager()
        }
    }
    inner class ShowNextBannerCommand() :
        ViewCommand<ShowcaseView>("showNextBanner", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.showNextBanner()
        }
    }
    /**
     * Replaced by class, so only the last value survives. For example, showRefreshProgress(true)
     * then showRefreshProgress(false) while detached leaves only the false command for the next
     * view.
     */
    inner class ShowRefreshProgressCommand(val visible: Boolean) :
        ViewCommand<ShowcaseView>("showRefreshProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.showRefreshProgress(visible)
        }
    }
    /**
     * Carries the resource-id overload under the same "showMessage" tag as ShowMessageCommand.
     * Both use SkipStrategy, so a message sent while no view is attached is dropped rather than
     * shown later.
     */
    inner class ShowMessage1Command(val resId: Int) :
        ViewCommand<ShowcaseView>("showMessage", SkipStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.showMessage(resId)
        }
    }
    /**
     * Start and stop are separate classes with one-shot strategies. If both are issued while
     * detached, both stay queued and run in call order when a view attaches.
     */
    inner class StopKeepingScreenOnCommand() :
        ViewCommand<ShowcaseView>("stopKeepingScreenOn", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.stopKeepingScreenOn()
        }
    }
    inner class StartKeepingScreenOnCommand() :
        ViewCommand<ShowcaseView>("startKeepingScreenOn", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.startKeepingScreenOn()
        }
    }
    /**
     * Holds the retry action lambda only for the duration of this call, because SkipStrategy never
     * puts the command in the queue.
     */
    inner class ShowErrorCommand(val errorType: ErrorType, val onActivity: Boolean, val action: (() -> Unit)?) :
        ViewCommand<ShowcaseView>("showError", SkipStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.showError(errorType, onActivity, action)
        }
    }
    /**
     * The last show flag is kept and reapplied to every newly attached view, so the no-internet
     * screen comes back after reattaching.
     */
    inner class ShowInternetNotAvailableScreenCommand(val show: Boolean) :
        ViewCommand<ShowcaseView>("showInternetNotAvailableScreen", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.showInternetNotAvailableScreen(show)
        }
    }
    /**
     * A null message is stored and forwarded unchanged.
     */
    inner class ShowMessageCommand(val message: String?) :
        ViewCommand<ShowcaseView>("showMessage", SkipStrategy::class.java) {
        override fun apply(mvpView: ShowcaseView) {
            mvpView.showMessage(message)
        }
    }

    override fun updateGroup(abstractGroupModel: AbstractGroupModel) {
        val command = UpdateGroupCommand(abstractGroupModel)
        // beforeApply runs ahead of the view check so the strategy records the command even when
        // nothing is attached. Every override below repeats the same three steps in this order.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-shot command stays queued for the next view
        // instead of being removed.
        if (hasNotView()) return
        // Attached views get the call directly; queued commands are replayed only when a view
        // attaches, not here.
        views.forEach { it.updateGroup(abstractGroupModel) }
        viewCommands.afterApply(command)
    }

    override fun hideBannerViewPager() {
        val command = HideBannerViewPagerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideBannerViewPager() }
        viewCommands.afterApply(command)
    }

    override fun showRefreshProgress(visible: Boolean) {
        val command = ShowRefreshProgressCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRefreshProgress(visible) }
        viewCommands.afterApply(command)
    }

    override fun showInternetNotAvailableScreen(show: Boolean) {
        val command = ShowInternetNotAvailableScreenCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showInternetNotAvailableScreen(show) }
        viewCommands.afterApply(command)
    }

    override fun showDownloadProgress(itemId: Int, progress: Float, progressType: String) {
        val command = ShowDownloadProgressCommand(itemId, progress, progressType)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDownloadProgress(itemId, progress, progressType) }
        viewCommands.afterApply(command)
    }

    override fun showNextBanner() {
        val command = ShowNextBannerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showNextBanner() }
        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String?) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showMessage(message) }
        viewCommands.afterApply(command)
    }

    override fun showMessage(resId: Int) {
        val command = ShowMessage1Command(resId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showMessage(resId) }
        viewCommands.afterApply(command)
    }

    /**
     * With no view attached the error and its action are dropped, since the skip strategy stored
     * nothing.
     */
    override fun showError(errorType: ErrorType, onActivity: Boolean, action: (() -> Unit)?) {
        val command = ShowErrorCommand(errorType, onActivity, action)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showError(errorType, onActivity, action) }
        viewCommands.afterApply(command)
    }

    override fun hideError() {
        val command = HideErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideError() }
        viewCommands.afterApply(command)
    }

    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgress(show) }
        viewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.hideKeyboard() }
        viewCommands.afterApply(command)
    }

    override fun startKeepingScreenOn() {
        val command = StartKeepingScreenOnCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.startKeepingScreenOn() }
        viewCommands.afterApply(command)
    }

    override fun stopKeepingScreenOn() {
        val command = StopKeepingScreenOnCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stopKeepingScreenOn() }
        viewCommands.afterApply(command)
    }
}
