/*
 * Records each CategoriesView call that a presenter makes as a Moxy ViewCommand and passes it on
 * to the attached views, so views that attach later or are recreated can be brought up to date by
 * replaying the queue. Each override builds its command and hands it to viewCommands.beforeApply,
 * where the command's strategy decides whether it stays queued. The override then returns early if
 * no view is attached; otherwise it calls the same method on every attached view and finishes with
 * afterApply. The inner command classes carry the arguments and repeat the call in apply.
 */
package ru.talsalor.component.categories

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.presentation.global.ErrorType

/**
 * Implements CategoriesView itself, so a presenter can call view methods on it whether or not a
 * real view exists at that moment.
 */
class `CategoriesView$$State` : MvpViewState<CategoriesView>(), CategoriesView {

      override fun showCategories(
        list: List<CategoryModel>,
        categoryGradient: Boolean,
        categoryClick: ((Int, ContentType, String) -> Unit)
    ) {
        val command = ShowCategoriesCommand(
            list,
            categoryGradient,
            categoryClick
        )
        // beforeApply has to run first, because the strategy queues or replaces the command even
        // when no view is attached, and that is how the call survives until a view attaches.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a command whose strategy drops it after execution
        // stays queued until a view attaches and the queue is replayed.
        if (hasNotView()) return
        views.forEach {
        it.showCategories(
            list,
            categoryGradient,
            categoryClick
        )
        }
        // afterApply lets the strategy adjust the queue now that the command has reached the
        // views, for example by removing a one-time command.
        viewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy a new showCategories command removes the earlier one with the
     * same tag and is appended at the end, so only the latest list, flag and click lambda are
     * replayed; the lambda is held here for as long as the command stays queued.
     */
    inner class ShowCategoriesCommand(@JvmField val list: List<CategoryModel>, @JvmField val categoryGradient: Boolean, @JvmField val categoryClick: (Int, ContentType, String) -> Unit) :
            ViewCommand<CategoriesView>(
            "showCategories",
            AddToEndSingleStrategy::class.java
    ) {
        /**
         * Called when the queue is replayed to a view that attaches later; it repeats the call
         * with the stored arguments.
         */
        override fun apply(mvpView: CategoriesView) {
            mvpView.showCategories(
            list,
            categoryGradient,
            categoryClick
            )
        }
    }

      override fun showInternetNotAvailableScreen(show: Boolean) {
        val command = ShowInternetNotAvailableScreenCommand(
            show
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
        it.showInternetNotAvailableScreen(
            show
        )
        }
        viewCommands.afterApply(command)
    }

    inner class ShowInternetNotAvailableScreenCommand(@JvmField val show: Boolean) :
            ViewCommand<CategoriesView>(
            "showInternetNotAvailableScreen",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showInternetNotAvailableScreen(
            show
            )
        }
    }

      override fun showRefreshProgress(visible: Boolean) {
        val command = ShowRefreshProgressCommand(
            visible
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
        it.showRefreshProgress(
            visible
        )
        }
        viewCommands.afterApply(command)
    }

    inner class ShowRefreshProgressCommand(@JvmField val visible: Boolean) :
            ViewCommand<CategoriesView>(
            "showRefreshProgress",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showRefreshProgress(
            visible
            )
        }
    }

      override fun showMessage(message: String?) {
        val command = ShowMessageCommand(
            message
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
        it.showMessage(
            message
        )
        }
        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy keeps no copy of the command, so a message sent while no view is attached is
     * lost and is never replayed to a later view.
     */
    inner class ShowMessageCommand(@JvmField val message: String?) :
            ViewCommand<CategoriesView>(
            "showMessage",
            SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showMessage(
            message
            )
        }
    }

      override fun showMessage(resId: Int) {
        val command = ShowMessage1Command(
            resId
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
        it.showMessage(
            resId
        )
        }
        viewCommands.afterApply(command)
    }

    /**
     * Uses the same tag as ShowMessageCommand; since SkipStrategy queues neither of them, sharing
     * the tag has no effect on replay.
     */
    inner class ShowMessage1Command(@JvmField val resId: Int) :
            ViewCommand<CategoriesView>(
            "showMessage",
            SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showMessage(
            resId
            )
        }
    }

      override fun showError(errorType: ErrorType, onActivity: Boolean, action: (() -> Unit)?) {
        val command = ShowErrorCommand(
            errorType,
            onActivity,
            action
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
        it.showError(
            errorType,
            onActivity,
            action
        )
        }
        viewCommands.afterApply(command)
    }

    /**
     * The optional action lambda is passed through unchanged; like messages, errors are not
     * replayed to later views because of SkipStrategy.
     */
    inner class ShowErrorCommand(@JvmField val errorType: ErrorType, @JvmField val onActivity: Boolean, @JvmField val action: (() -> Unit)?) :
            ViewCommand<CategoriesView>(
            "showError",
            SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showError(
            errorType,
            onActivity,
            action
            )
        }
    }

      override fun hideError() {
        val command = HideErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
        it.hideError()
        }
        viewCommands.afterApply(command)
    }

    inner class HideErrorCommand() :
            ViewCommand<CategoriesView>(
            "hideError",
            SkipStrategy::class.java
    ) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.hideError()
        }
    }

      override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(
            show
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
        it.showProgress(
            show
        )
        }
        viewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy keeps the command queued until it has been applied to a view once
     * and then removes it, so a progress change made with no view attached is shown once on the
     * next attach.
     */
    inner class ShowProgressCommand(@JvmField val show: Boolean) :
            ViewCommand<CategoriesView>(
            "showProgress",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.showProgress(
            show
            )
        }
    }

      override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
        it.hideKeyboard()
        }
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() :
            ViewCommand<CategoriesView>(
            "hideKeyboard",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.hideKeyboard()
        }
    }

      override fun startKeepingScreenOn() {
        val command = StartKeepingScreenOnCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
        it.startKeepingScreenOn()
        }
        viewCommands.afterApply(command)
    }

    inner class StartKeepingScreenOnCommand() :
            ViewCommand<CategoriesView>(
            "startKeepingScreenOn",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.startKeepingScreenOn()
        }
    }

      override fun stopKeepingScreenOn() {
        val command = StopKeepingScreenOnCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
        it.stopKeepingScreenOn()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Start and stop use different tags and each runs only once, so if both are called while no
     * view is attached, both are replayed in call order on the next attach.
     */
    inner class StopKeepingScreenOnCommand() :
            ViewCommand<CategoriesView>(
            "stopKeepingScreenOn",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: CategoriesView) {
            mvpView.stopKeepingScreenOn()
        }
    }
}
