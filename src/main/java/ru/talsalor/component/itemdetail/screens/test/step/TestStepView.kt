package ru.talsalor.component.itemdetail.screens.test.step

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.talsalor.data.model.domain.TestAnswerModel
import ru.talsalor.presentation.global.BaseMvpView

/**
 * Each command keeps only its latest call and replays it to a reattached view, except the exit
 * dialog, which is shown once.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface TestStepView : BaseMvpView {

    // очистка экрана перед показом следующего вопроса
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearScreen()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initScreen(
        imageUrl: String,
        questionId: Int,
        questionText: String,
        answers: List<TestAnswerModel>,
        questionCurrentCount: Int,
        questionTotalCount: Int,
        maxAnswerCount: Int
    )

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showExitConfirmationDialog(title: String, message: String, negativeButtonText: String, positiveButtonText: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initToolbar(title: String)
}
