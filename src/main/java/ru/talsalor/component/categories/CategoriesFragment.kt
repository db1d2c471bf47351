/*
 * Shows categories in a grid with pull-to-refresh and a no-internet screen, driven by a Moxy
 * presenter that Koin supplies. The presenter drives the screen through showCategories,
 * showRefreshProgress and showInternetNotAvailableScreen, and each of them wraps its view work in
 * postViewAction. Taps on grid items, the refresh swipe and the repeat button all call back into
 * the presenter. The grid's span count comes from DisplayUtil and is set again on every
 * configuration change.
 */
package ru.talsalor.component.categories

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.android.synthetic.main.fragment_categories.*

import org.koin.android.ext.android.getDefaultScope

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.talsalor.R
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.extension.setVisible
import ru.talsalor.other.util.DisplayUtil
import ru.talsalor.presentation.global.BaseFragment

class CategoriesFragment : BaseFragment(), CategoriesView {

    @InjectPresenter
    lateinit var presenter: CategoriesPresenter

    override val layoutRes = R.layout.fragment_categories

    /**
     * The adapter is created with the fragment rather than with its view, so the same instance is
     * reused when the view is recreated; onViewCreated attaches it and onDestroyView detaches it.
     */
    private val categoriesAdapter: CategoriesAdapter = CategoriesAdapter(
        fragmentTag = fragmentTag
    ) { id, contentType, title ->
        presenter.onCategoryClick(id, contentType, title)
    }

    companion object {
        fun newInstance(): CategoriesFragment {
            return CategoriesFragment().apply { arguments = Bundle() }
        }
    }

    @ProvidePresenter
    fun providePresenter(): CategoriesPresenter {
        // Moxy calls this instead of constructing the presenter itself, and the instance is
        // resolved from the fragment's default Koin scope.
        return getDefaultScope().get<CategoriesPresenter>()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        categories_recyclerview?.apply {
            layoutManager =
                GridLayoutManager(context, DisplayUtil.categorySpanCount(context))
        }

        // The user must pull 800 pixels before a refresh fires.
        categories_refresh_layout.setDistanceToTriggerSync(800)
        categories_refresh_layout.setOnRefreshListener {
            presenter.onRefreshSwiped()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categories_recyclerview.addOnScrollListener(scrollListener)
        categories_recyclerview.adapter = categoriesAdapter
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout manager is replaced because the span count DisplayUtil returns is recomputed
        // from the context under the new configuration.
        categories_recyclerview?.apply {
            layoutManager =
                GridLayoutManager(context, DisplayUtil.categorySpanCount(context))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This mirrors onViewCreated, so the scroll listener is not registered twice when the view
        // is rebuilt.
        categories_recyclerview.removeOnScrollListener(scrollListener)
        categories_recyclerview.adapter = null
    }

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        // The presenter's answer is returned, and the presenter shown returns false, so back is
        // not consumed here.
        return presenter.onBackPressed()
    }

    override fun showCategories(
        list: List<CategoryModel>,
        categoryGradient: Boolean,
        categoryClick: (id: Int, contentType: ContentType, title: String) -> Unit
    ) {
        postViewAction {
            // A mutable copy of the list is handed to the adapter along with the gradient flag.
            categoriesAdapter.setData(list.toMutableList(), categoryGradient)
        }
    }

    override fun showRefreshProgress(visible: Boolean) {
        postViewAction {
            categories_refresh_layout?.isRefreshing = visible
            // When hiding the spinner, the refresh layout's drawing cache and any running
            // animation are also cleared.
            if (!visible) {
                categories_refresh_layout.destroyDrawingCache()
                categories_refresh_layout.clearAnimation()
            }
        }
    }

    override fun showInternetNotAvailableScreen(show: Boolean) {
        postViewAction {
            categories_refresh_layout?.setVisible(!show)
            no_internet_layout?.setVisible(show)
            // The listener is set again on every call. Tapping repeat shows the list area again
            // and reloads through the presenter.
            no_internet_button_repeat?.setOnClickListener {
                categories_refresh_layout?.setVisible(true)

                presenter.onRefreshSwiped()
            }
        }
    }
}
