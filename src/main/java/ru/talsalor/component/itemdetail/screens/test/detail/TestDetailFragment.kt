/*
 * Hosts the test detail screen: create packs the item id and optional model into arguments,
 * providePresenter hands them to the presenter, and the presenter then drives the view through
 * initToolbar and initScreen. Both setup methods defer their view work through postViewAction.
 * Back navigation, from either the system button or the toolbar arrow, ends in the presenter's
 * router exit.
 */
package ru.talsalor.component.itemdetail.screens.test.detail

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.parametersOf

import ru.talsalor.R
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.extension.load
import ru.talsalor.presentation.global.BaseFragment

class TestDetailFragment : BaseFragment(), TestDetailView {

    companion object {
        private const val EXTRA_ITEM_ID = "extra_item_id"
        private const val EXTRA_ITEM_MODEL = "extra_item_model"
        private const val EXTRA_ITEM_TYPE = "extra_item_type"

        /**
         * The model is stored only when it is non-null, so a fragment created with just an id
         * gives the presenter a null model and leaves the screen content unfilled.
         */
        fun create(itemId: Int, itemModel: ItemViewModel? = null): TestDetailFragment =
            TestDetailFragment().apply {
                val bundle = Bundle()
                bundle.putInt(EXTRA_ITEM_ID, itemId)
                itemModel?.let { bundle.putParcelable(EXTRA_ITEM_MODEL, it) }
                this.arguments = bundle
            }
    }

    @InjectPresenter
    internal lateinit var presenter: TestDetailPresenter

    override val layoutRes = R.layout.fragment_test_detail

    /**
     * Arguments reach the presenter as two Koin parameters, id first and model second; a missing
     * argument bundle yields id -1 and a null model.
     */
    @ProvidePresenter
    fun providePresenter(): TestDetailPresenter = getDefaultScope().get {
        parametersOf(
            arguments?.getInt(EXTRA_ITEM_ID, -1) ?: -1,
            arguments?.getParcelable<ItemViewModel>(EXTRA_ITEM_MODEL)
        )
    }


    /**
     * Always reports the press as handled, whatever the base class returned.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        presenter.onBackPressed()
        return true
    }

    /**
     * If the host is not an AppCompatActivity, nothing is set up; a null title becomes an empty
     * string.
     */
    override fun initToolbar(title: String?) {
        postViewAction {
            (activity as? AppCompatActivity)?.apply {
                this.setSupportActionBar(view?.findViewById(R.id.toolbar))
                this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                this.supportActionBar?.setDisplayShowHomeEnabled(true)
                this.title = title.orEmpty()
                view?.findViewById<Toolbar>(R.id.toolbar)?.apply {
                    // The arrow calls the presenter directly, so unlike the system back path it
                    // skips super.onBackPressed.
                    setNavigationOnClickListener {
                        presenter.onBackPressed()
                    }
                }
            }
        }
    }

    override fun initScreen(testName: String, topTitle: String, imageUrl: String, bottomTitle: String) {
        postViewAction {
            view?.findViewById<TextView>(R.id.test_name)?.apply { text = testName }
            view?.findViewById<TextView>(R.id.top_title)?.apply { text = topTitle }

            // A blank URL leaves the image view untouched.
            if (imageUrl.isNotBlank()) {
                view?.findViewById<ImageView>(R.id.detail_image)?.load(imageUrl)
            }

            view?.findViewById<TextView>(R.id.bottom_title)?.apply { text = bottomTitle }

            view?.findViewById<Button>(R.id.start_test_button)?.setOnClickListener {
                presenter.onStartTestButtonClicked()
            }
        }
    }
}
