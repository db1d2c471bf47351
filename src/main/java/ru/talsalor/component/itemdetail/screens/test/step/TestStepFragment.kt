/*
 * Shows one test question at a time for the presenter that drives it: initScreen fills the
 * counter, text, image and answer buttons, and each button sends its question and answer ids to
 * onAnswerClicked. The presenter is built by Koin from the item id and model that create puts in
 * the arguments. The system back press and the toolbar arrow both go to presenter.onBackPressed,
 * which may ask for the exit dialog whose positive button calls onConfirmExitButtonClicked.
 */
package ru.talsalor.component.itemdetail.screens.test.step

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.fragment_test_step.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.data.model.domain.TestAnswerModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.extension.load
import ru.talsalor.extension.setVisible
import ru.talsalor.presentation.global.BaseFragment

/**
 * A test, one question at a time: the question, its image and up to the maximal number of answers.
 */
class TestStepFragment : BaseFragment(), TestStepView {

    @InjectPresenter
    internal lateinit var presenter: TestStepPresenter

    @ProvidePresenter
    fun providePresenter(): TestStepPresenter = getDefaultScope().get {
        // A missing argument bundle or id gives -1, and a missing model gives null; both are
        // passed in this order as the presenter's parameters.
        parametersOf(arguments?.getInt(EXTRA_ITEM_ID, -1) ?: -1, arguments?.getParcelable<ItemViewModel>(EXTRA_ITEM_MODEL))
    }

    override val layoutRes = R.layout.fragment_test_step

    private var exitDialog: AlertDialog? = null

    /**
     * Reports the press as handled whatever super returns, leaving the presenter to decide between
     * leaving and asking first.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        presenter.onBackPressed()
        return true
    }

    override fun onDestroyView() {
        // Closes a still-shown exit dialog before the view goes, so it does not stay on screen
        // without its view.
        exitDialog?.dismiss()
        super.onDestroyView()
    }

    override fun initToolbar(title: String) {
        postViewAction {
            (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
            toolbar.title = title
            toolbar.setNavigationOnClickListener { presenter.onBackPressed() }
        }
    }

    override fun clearScreen() {
        postViewAction {
            test_question_text.text = ""
            test_question_image.setImageDrawable(null)
            test_answers.removeAllViews()
        }
    }

    override fun initScreen(
        imageUrl: String,
        questionId: Int,
        questionText: String,
        answers: List<TestAnswerModel>,
        questionCurrentCount: Int,
        questionTotalCount: Int,
        maxAnswerCount: Int
    ) {
        postViewAction {
            test_question_counter.text = getString(R.string.card_test_2_question_counter, questionCurrentCount, questionTotalCount)
            test_question_text.text = questionText
            // A blank url, such as an empty or all-space string, hides the image and skips the
            // load.
            test_question_image.setVisible(imageUrl.isNotBlank())
            if (imageUrl.isNotBlank()) test_question_image.load(imageUrl, fragmentTag)
            // Drops the previous question's buttons, so the new answers are not appended to them.
            test_answers.removeAllViews()
            // Shows at most maxAnswerCount answers in list order, e.g. the first four of six for a
            // maximum of 4; a negative maximum makes take throw.
            answers.take(maxAnswerCount).forEach { answer ->
                test_answers.addView(Button(context).apply {
                    text = answer.text
                    // Each button carries its own question id, so a click names the question it
                    // was shown for.
                    setOnClickListener { presenter.onAnswerClicked(questionId, answer.id) }
                })
            }
        }
    }

    override fun showExitConfirmationDialog(title: String, message: String, negativeButtonText: String, positiveButtonText: String) {
        postViewAction {
            // Replaces a dialog that is still open, so repeated calls leave only one on screen.
            exitDialog?.dismiss()
            exitDialog = AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeButtonText, null)
                .setPositiveButton(positiveButtonText) { _, _ -> presenter.onConfirmExitButtonClicked() }
                .show()
        }
    }

    companion object {
        private const val EXTRA_ITEM_ID = "extra_item_id"
        private const val EXTRA_ITEM_MODEL = "extra_item_model"

        /**
         * Keeps the id and model in the arguments so they survive recreation, and providePresenter
         * reads them back by the same keys.
         */
        fun create(itemId: Int, itemModel: ItemViewModel?) = TestStepFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_ITEM_ID, itemId)
                putParcelable(EXTRA_ITEM_MODEL, itemModel)
            }
        }
    }
}
