/*
 * Shows the outcome of a test: the fragment resolves its presenter from the arguments written by
 * create, and the presenter then calls back into this view to set up the toolbar, fill in the
 * score, description, image and a horizontal list of suggested items, or switch to a no-internet
 * layout. Every view update is wrapped in postViewAction from BaseFragment. Item clicks, the
 * open-all link, back navigation and retry are all passed to the presenter. The three argument
 * keys are shared by create and providePresenter, so changing one side means changing the other.
 */
package ru.talsalor.component.itemdetail.screens.test.result

import android.os.Bundle
import android.text.Spannable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.component.showcase.adapters.ShowcaseItemsAdapter
import ru.talsalor.component.showcase.common.MarginItemDecoration
import ru.talsalor.data.model.net.AnswerData
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.extension.load
import ru.talsalor.extension.setVisible
import ru.talsalor.presentation.global.BaseFragment

class TestResultFragment : BaseFragment(), TestResultView {

    @InjectPresenter
    internal lateinit var presenter: TestResultPresenter
    @ProvidePresenter
    fun providePresenter(): TestResultPresenter {
        // Koin resolves the presenter with three positional parameters: the item id (-1 when
        // absent), the item model or null, and the answers (an empty list when absent). Their
        // order must match what the presenter's definition expects.
        return getDefaultScope()
            .get<TestResultPresenter> {
                parametersOf(
                    arguments?.getInt(EXTRA_ITEM_ID, -1) ?: -1,
                    arguments?.getParcelable<ItemViewModel>(EXTRA_ITEM_MODEL),
                    arguments?.getParcelableArrayList<AnswerData>(EXTRA_ANSWERS) ?: emptyList<AnswerData>()
                )
            }
    }

    override val layoutRes: Int = R.layout.fragment_test_result

    /**
     * The base handling runs first, then the presenter decides where to go. Returning true reports
     * the press as handled.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        presenter.onBackPressed()
        return true
    }

    override fun initToolbar(title: String?) {
        postViewAction {
            with(lifecycleActivity) {
                // The toolbar becomes the action bar only when the host is an AppCompatActivity;
                // with any other host nothing is set up. A null title is shown as an empty string.
                if (this is AppCompatActivity) {
                    val toolbar = this@TestResultFragment.view?.findViewById<Toolbar>(R.id.toolbar)
                    this.setSupportActionBar(toolbar)
                    this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    this.supportActionBar?.setDisplayShowHomeEnabled(true)
                    this.title = title ?: ""

                    toolbar?.setNavigationOnClickListener {
                        presenter.onBackPressed()
                    }
                }
            }
        }
    }

    override fun initScreen(
        testResultSubtitle: String,
        testResultScoreText: Spannable,
        testResultScoreTitle: String,
        testResultDescription: String,
        advice: String,
        imageUrl: String,
        itemModels: List<ItemViewModel>,
        openAllButtonColor: Int
    ) {
        postViewAction {
            view?.findViewById<TextView>(R.id.test_result_subtitle)?.text = testResultSubtitle
            view?.findViewById<TextView>(R.id.test_result_score)?.text = testResultScoreText
            view?.findViewById<TextView>(R.id.test_result_score_title)?.text = testResultScoreTitle
            // A blank description, such as "  ", hides the view instead of leaving an empty gap.
            if (testResultDescription.isNotBlank()) {
                view?.findViewById<TextView>(R.id.test_result_description)?.setVisible(true)
                view?.findViewById<TextView>(R.id.test_result_description)?.text = testResultDescription
            } else {
                view?.findViewById<TextView>(R.id.test_result_description)?.setVisible(false)
            }
            // With a blank URL no load is started, so the image view keeps whatever it already
            // shows.
            if (imageUrl.isNotBlank()) {
                view?.findViewById<ImageView>(R.id.test_result_image)?.load(imageUrl)
            }
            view?.findViewById<TextView>(R.id.items_title)?.text = advice

            // Unlike the null-safe lookups around it, this line needs both the root view and the
            // recycler to exist, because their context is used to build the horizontal layout
            // manager.
            val context = requireView().findViewById<RecyclerView>(R.id.items_list)!!.context
            val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            view?.findViewById<TextView>(R.id.open_all)?.setOnClickListener {
                // The click hands the presenter the advice text together with the full item list,
                // not only the items visible on screen.
                presenter.onOpenAllClick(advice, itemModels)
            }
            view?.findViewById<TextView>(R.id.open_all)?.setTextColor(openAllButtonColor)
            view?.findViewById<TextView>(R.id.open_all)?.setVisible(true)

            view?.findViewById<RecyclerView>(R.id.items_list)?.let { recycler ->
                recycler.layoutManager = manager
                // A new adapter is built on every call, so the list always matches the latest
                // itemModels. Item clicks reach the presenter with the flag set to false.
                val adapter = ShowcaseItemsAdapter(
                    ContentType.ITEMS_IN_TEST_RESULT,
                    onItemClick = { presenter.onItemClick(it, false) },
                    fragmentTag = fragmentTag
                )
                adapter.setItemsList(itemModels)
                // The spacing comes from a dimension resource and is applied along the manager's
                // horizontal orientation.
                val dividerItemDecoration = MarginItemDecoration(
                    manager.orientation,
                    recycler.resources.getDimension(R.dimen.default_items_showcase_padding).toInt()
                )
                // Avoid stacking decorations when the screen is set up again
                if (recycler.itemDecorationCount == 0) {
                    recycler.addItemDecoration(dividerItemDecoration)
                }
                recycler.adapter = adapter
            }
        }
    }

    override fun showInternetNotAvailableScreen(show: Boolean) {
        postViewAction {
            // With show set to true, the result content is hidden and the no-internet layout is
            // shown; with false, the reverse.
            view?.findViewById<NestedScrollView>(R.id.test_result_scroll_view)?.setVisible(!show)
            view?.findViewById<LinearLayout>(R.id.no_internet_layout)?.setVisible(show)

            // Retry shows the content again; the presenter then starts the test over.
            view?.findViewById<MaterialButton>(R.id.no_internet_button_repeat)?.setOnClickListener {
                view?.findViewById<NestedScrollView>(R.id.test_result_scroll_view)?.setVisible(true)
                presenter.onTryAgainButtonClicked()
            }
        }
    }

    companion object {
        private const val EXTRA_ITEM_ID = "extra_item_id"
        private const val EXTRA_ITEM_MODEL = "extra_item_model"
        private const val EXTRA_ANSWERS = "extra_answers"

        /**
         * The item id is always stored, but the model and answers are stored only when they are
         * non-null. Missing ones come back as null and as an empty list in providePresenter.
         */
        fun create(itemId: Int, itemModel: ItemViewModel? = null, answers: List<AnswerData>? = null) = TestResultFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_ITEM_ID, itemId)
                if (itemModel != null) {
                    putParcelable(EXTRA_ITEM_MODEL, itemModel)
                }
                if (answers != null) {
                    // The list is copied into an ArrayList because that is the type
                    // putParcelableArrayList takes.
                    putParcelableArrayList(EXTRA_ANSWERS, ArrayList(answers))
                }
            }
        }
    }
}
