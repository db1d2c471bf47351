/*
 * Moxy view state for TestStepView. Each view method builds a command, lets the command queue
 * apply the command's strategy, forwards the call to each attached view and then reports the
 * command as applied. Commands kept in the queue are replayed to views that attach later, so a
 * recreated screen gets back its toolbar and current question. The command's strategy decides what
 * is kept: AddToEndSingleStrategy keeps only the latest call per tag, OneExecutionStateStrategy
 * drops a command once applied and SkipStrategy never stores it.
 */
package ru.talsalor.component.itemdetail.screens.test.step

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import ru.talsalor.data.model.domain.TestAnswerModel
import ru.talsalor.presentation.global.ErrorType

open class `TestStepView$$State` : MvpViewState<TestStepView>(), TestStepView {
    /**
     * beforeApply runs first, so the queue holds the command even when no view is attached; the
     * early return skips afterApply, which leaves a one-time command pending until a view arrives.
     */
    override fun clearScreen() {
        val command = ClearScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.clearScreen()
        }


        viewCommands.afterApply(command)
    }

    /**
     * Under the one-time strategy, a dialog requested with no view attached stays queued and is
     * shown when a view attaches; afterApply then removes it.
     */
    override fun showExitConfirmationDialog(title: String, message: String, negativeButtonText: String, positiveButtonText: String) {
        val command = ShowExitConfirmationDialogCommand(title, message, negativeButtonText, positiveButtonText)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showExitConfirmationDialog(title, message, negativeButtonText, positiveButtonText)
        }


        viewCommands.afterApply(command)
    }

    /**
     * Skip strategy: a message sent while no view is attached is lost, because the queue does not
     * store it.
     */
    override fun showMessage(message: String?) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessage(message)
        }


        viewCommands.afterApply(command)
    }

    /**
     * The resource-id overload has its own command class but shares the showMessage tag with the
     * string version.
     */
    override fun showMessage(resId: Int) {
        val command = ShowMessage1Command(resId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessage(resId)
        }


        viewCommands.afterApply(command)
    }

    /**
     * The error callback is held by the command and passed to each view unchanged.
     */
    override fun showError(errorType: ErrorType, onActivity: Boolean, action: (() -> Unit)?) {
        val command = ShowErrorCommand(errorType, onActivity, action)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showError(errorType, onActivity, action)
        }


        viewCommands.afterApply(command)
    }

    /**
     * Not stored, so a view that attaches later does not receive it.
     */
    override fun hideError() {
        val command = HideErrorCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideError()
        }


        viewCommands.afterApply(command)
    }

    /**
     * One-time strategy: the progress flag reaches the attached views and is not replayed after it
     * has been applied.
     */
    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgress(show)
        }


        viewCommands.afterApply(command)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideKeyboard()
        }


        viewCommands.afterApply(command)
    }

    /**
     * Start and stop keep-screen-on use different tags, so neither replaces the other in the
     * queue.
     */
    override fun startKeepingScreenOn() {
        val command = StartKeepingScreenOnCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.startKeepingScreenOn()
        }


        viewCommands.afterApply(command)
    }

    override fun stopKeepingScreenOn() {
        val command = StopKeepingScreenOnCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.stopKeepingScreenOn()
        }


        viewCommands.afterApply(command)
    }

    /**
     * Only the newest toolbar title is kept and replayed to a newly attached view.
     */
    override fun initToolbar(title: String) {
        val command = InitToolbarCommand(title)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.initToolbar(title)
        }


        viewCommands.afterApply(command)
    }

    /**
     * All seven arguments go into one command; with the replace-latest strategy a reattached view
     * sees only the current question, not the earlier ones.
     */
    override fun initScreen(
        imageUrl: String,
        questionId: Int,
        questionText: String,
        answers: List<TestAnswerModel>,
        questionCurrentCount: Int,
        questionTotalCount: Int,
        maxAnswerCount: Int
    ) {
        val command = InitScreenCommand(
            imageUrl,
            questionId,
            questionText,
            answers,
            questionCurrentCount,
            questionTotalCount,
            maxAnswerCount
        )
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.initScreen(imageUrl, questionId, questionText, answers, questionCurrentCount, questionTotalCount, maxAnswerCount)
        }


        viewCommands.afterApply(command)
    }
    /**
     * Each command keeps its call's arguments and, when the queue applies or replays it, calls the
     * same view method with them; the tag and strategy class given to ViewCommand decide how the
     * queue treats it.
     */
    inner  class StopKeepingScreenOnCommand : ViewCommand<TestStepView>("stopKeepingScreenOn", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.stopKeepingScreenOn()
        }
    }
    inner  class StartKeepingScreenOnCommand : ViewCommand<TestStepView>("startKeepingScreenOn", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.startKeepingScreenOn()
        }
    }
    inner  class HideKeyboardCommand : ViewCommand<TestStepView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.hideKeyboard()
        }
    }
    inner  class ShowProgressCommand (val show:Boolean): ViewCommand<TestStepView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.showProgress(show)
        }
    }
    inner  class HideErrorCommand : ViewCommand<TestStepView>("hideError", SkipStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.hideError()
        }
    }
    inner  class ShowErrorCommand (val errorType:ErrorType,val onActivity:Boolean,val action:(()->Unit)?): ViewCommand<TestStepView>("showError", SkipStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.showError(errorType,onActivity,action)
        }
    }
    /**
     * Shares the showMessage tag with ShowMessageCommand, so tag-based strategies see both
     * overloads as the same command.
     */
    inner  class ShowMessage1Command (val resId:Int): ViewCommand<TestStepView>("showMessage", SkipStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.showMessage(resId)
        }
    }
    inner  class ShowMessageCommand (val message:String?): ViewCommand<TestStepView>("showMessage", SkipStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.showMessage(message)
        }
    }
    /**
     * The dialog command is dropped once shown, so a reattached view does not show it again.
     */
    inner  class ShowExitConfirmationDialogCommand (val title:String,val message:String,val negativeButtonText:String,val positiveButtonText:String): ViewCommand<TestStepView>("showExitConfirmationDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.showExitConfirmationDialog(title,message,negativeButtonText,positiveButtonText)
        }
    }
    /**
     * Replace-latest moves the newest clear to the end of the queue; since showNextQuestion calls
     * clearScreen before initScreen, a replay clears first and then draws the current question.
     */
    inner  class ClearScreenCommand : ViewCommand<TestStepView>("clearScreen", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.clearScreen()
        }
    }
    /**
     * Replayed on attach with the same arguments, which restores the current question and its
     * one-based counter.
     */
    inner  class InitScreenCommand (val imageUrl:String,val questionId:Int,val questionText:String,val answers:List<TestAnswerModel>,val questionCurrentCount:Int,val questionTotalCount:Int,val maxAnswerCount:Int): ViewCommand<TestStepView>("initScreen", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.initScreen(imageUrl,questionId,questionText,answers,questionCurrentCount,questionTotalCount,maxAnswerCount)
        }
    }
    /**
     * The presenter sets an empty title once on first attach; this command replays it to views
     * that attach later.
     */
    inner  class InitToolbarCommand (val title:String): ViewCommand<TestStepView>("initToolbar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TestStepView) {
            mvpView.initToolbar(title)
        }
    }
}
