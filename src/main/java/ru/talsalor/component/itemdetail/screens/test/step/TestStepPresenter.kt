/*
 * Runs a test one question at a time from the item model, sending each question to the view and
 * collecting the chosen answers. The first question is shown on first attach. A tap records the
 * answer and starts a short main-thread timer, which then shows the next question or replaces this
 * screen with the result screen. The answerClicked flag is set on a tap and cleared only in
 * showQuestion, so taps in between are ignored.
 */
package ru.talsalor.component.itemdetail.screens.test.step

import com.github.terrakok.cicerone.Router

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import ru.talsalor.R
import ru.talsalor.Screens
import ru.talsalor.data.model.domain.TestQuestionModel
import ru.talsalor.data.model.net.AnswerData
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.presentation.global.BasePresenter

@InjectViewState
class TestStepPresenter(
    private val itemId: Int,
    private val itemModel: ItemViewModel?,
    val itemScreenRouter: ItemScreenRouter,
    private val networkStateReceiver: NetworkStateReceiver,
    val router: Router,
    resourcesRepository: ResourcesRepository,
    analyticsInteractor: AnalyticsInteractor,
    settings: Settings
) : BasePresenter<TestStepView>(resourcesRepository, analyticsInteractor, settings) {

    companion object {
        // Максимальное кол-во, передаваемое во view при показе вопроса
        private const val CURRENT_MAX_ANSWER_COUNT = 6
        // Задержка перед переходом к следующему вопросу
        private const val QUESTION_DELAY = 400L
    }

    /**
     * Zero when the model, its test or its question list is null.
     */
    private val totalQuestionsCount = itemModel?.test?.questions?.size ?: 0
    private var currentQuestionIndex = 0

    private val answers = mutableListOf<AnswerData>()

    private var answerClicked = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Starts with an empty toolbar title; if the test has no questions, nothing further is
        // shown.
        viewState.initToolbar("")
        itemModel?.test?.questions?.firstOrNull()?.let {
            showQuestion(it)
        }
    }

    // Выбран вариант ответа
    fun onAnswerClicked(questionId: Int, answerId: Int) {
        // Ignores further taps until showQuestion clears the flag, so each shown question gets one
        // answer and one timer.
        if(!answerClicked) {
            answerClicked = true

            addAnswer(questionId, answerId)

            // Задержка перед переходом к следующему вопросу
            val disposable = Completable
                .timer(QUESTION_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe {
                    // The index is zero-based: with 3 questions, indexes 0 and 1 advance and index
                    // 2 opens the result screen.
                    if(currentQuestionIndex < totalQuestionsCount - 1) {
                        showNextQuestion()
                    } else {
                        goToTestResultScreen()
                    }
                }
            connect(disposable)
        }
    }

    // Нажали назад
    fun onBackPressed() {
        viewState.showExitConfirmationDialog(
            resourcesRepository.getString(R.string.card_test_2_exit_confirmation_title),
            resourcesRepository.getString(R.string.card_test_2_exit_confirmation_text),
            resourcesRepository.getString(R.string.cancel_button),
            resourcesRepository.getString(R.string.card_test_2_exit_confirmation_confirm)
        )
    }

    // Нажали подтвердить
    fun onConfirmExitButtonClicked() {
        router.exit()
    }

    private fun addAnswer(questionId: Int, answerId: Int) {
        // на каждый вопрос сохраняем только первый ответ
        val needAddAnswer = answers.none { answer -> answer.id == questionId }
        if(needAddAnswer) {
            // Each stored entry holds a single answer id in its list.
            answers.add(AnswerData(questionId, listOf(answerId)))
        }
    }

    private fun showNextQuestion() {
        // Clears the old question before the index moves; the caller's bound check keeps the
        // incremented index inside the list.
        viewState.clearScreen()
        currentQuestionIndex++
        itemModel?.test?.questions?.get(currentQuestionIndex)?.let { question ->
            showQuestion(question)
        }
    }

    private fun showQuestion(question: TestQuestionModel) {
        // Reports each shown question, using -1 for a missing item or offer id and an empty string
        // for a missing email.
        analyticsInteractor.onUserViewedTestQuestion(
            itemModel?.id ?: -1,
            settings.currentOfferModel?.id ?: -1,
            settings.accountUser?.email ?: ""
        ).subscribe().connect()

        // One-based position for display, e.g. index 0 shows as question 1 of totalQuestionsCount.
        val questionCurrentCount = currentQuestionIndex + 1
        // Picks the widest image; an empty url is sent when the question has no images.
        val imageModel = question.images.maxByOrNull { image -> image.width }
        val imageUrl = imageModel?.url ?: ""
        viewState.initScreen(imageUrl, question.id, question.text, question.answers,
            questionCurrentCount, totalQuestionsCount, CURRENT_MAX_ANSWER_COUNT)
        // Cleared only after the new question is sent to the view, which re-enables answer taps.
        answerClicked = false
    }

    private fun goToTestResultScreen() {
        // replaceScreen swaps this step for the result screen instead of stacking on it, and hands
        // over the collected answers.
        router.replaceScreen(Screens.TestResult(itemId, itemModel, this.answers))
    }
}
