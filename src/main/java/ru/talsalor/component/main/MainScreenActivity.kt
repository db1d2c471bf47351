/*
 * Hosts the app's four tabs and the screens opened over them. Tab fragments live in tab_container
 * under their tab keys and are hidden and shown rather than replaced. Screens the router opens go
 * to main_container through an AppNavigator, which is attached only between onResumeFragments and
 * onPause. The presenter drives the view: initScreen builds the tab strip and selectTab swaps the
 * visible tab. Taps, back presses and the avatar are reported back to the presenter.
 */
package ru.talsalor.component.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_main_screen.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import ru.talsalor.R
import ru.talsalor.component.categories.CategoriesFragment
import ru.talsalor.component.miniplayer.impls.ShowMiniVideoPlayer
import ru.talsalor.component.mycollection.MyCollectionFragment
import ru.talsalor.component.search.SearchFragment
import ru.talsalor.component.showcase.ShowcaseFragment
import ru.talsalor.domain.common.ItemSubType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.environment.Settings
import ru.talsalor.extension.load
import ru.talsalor.extension.setVisible
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.presentation.global.BaseActivity
import ru.talsalor.presentation.global.BaseFragment

/**
 * The main screen: the four tabs, and above them (main_container) the screens the router opens.
 */
class MainScreenActivity : BaseActivity(), MainScreenView {

    @InjectPresenter
    lateinit var presenter: MainScreenPresenter

    @ProvidePresenter
    fun providePresenter(): MainScreenPresenter = get()

    private val navigatorHolder: NavigatorHolder by inject()
    /**
     * lazy defers building the navigator until it is first attached.
     */
    private val navigator by lazy { AppNavigator(this, R.id.main_container) }
    private lateinit var tabKeys: List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_screen)
        // tabKeys ties a tab's position in the strip to its key. Positions 0 to 3 are showcase,
        // catalogue, my collection and search, the same order initScreen adds the titles in, so
        // both must change together.
        tabKeys = with(presenter) { listOf(showcaseTabKey, categoriesTabKey, myCollectionTabKey, searchTabKey) }
        toolbar_avatar.setOnClickListener { presenter.onAvatarClick() }
    }

    /** On start and on coming back, the last opened video plays in the mini player. */
    override fun onStart() {
        super.onStart()
        val settings = get<Settings>()
        if (settings.getLastItemType() == ItemType.VIDEO) ShowMiniVideoPlayer(this, settings)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // While no navigator is set, Cicerone holds router commands and runs them once one is set
        // again, so navigation waits until the activity is resumed.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onBackPressed() {
        // Back goes first to the screen in main_container. If that screen handles it, nothing more
        // happens; otherwise the router closes the screen. With no such screen, the visible tab
        // gets the chance, and the presenter leaves the main screen only if that tab is not a
        // BaseFragment or declines.
        val screen = supportFragmentManager.findFragmentById(R.id.main_container)
        if (screen is BaseFragment && screen.onBackPressed()) return
        if (screen != null) {
            get<Router>().exit()
            return
        }
        val tab = supportFragmentManager.fragments.firstOrNull { it.isVisible && it.tag in tabKeys }
        // != true also covers the case of no visible tab, where the safe cast gives null.
        if ((tab as? BaseFragment)?.onBackPressed() != true) presenter.exitScreen()
    }

    override fun initScreen(showcaseTitle: String, myCollectionTitle: String, accentColor: Int) {
        main_tabs.setSelectedTabIndicatorColor(accentColor)
        listOf(showcaseTitle, getString(R.string.vitrina_1_catalogue_tab), myCollectionTitle,
            getString(R.string.vitrina_1_search_tab)).forEach { main_tabs.addTab(main_tabs.newTab().setText(it)) }
        main_tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = presenter.onTabSelect(tabKeys[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // The first tab added is selected before the listener exists, so no onTabSelected fires
        // for it, and this call reports the starting tab. selectedTabPosition is -1 when no tab is
        // selected, and coerceAtLeast turns that into 0, the showcase.
        presenter.onTabSelect(tabKeys[main_tabs.selectedTabPosition.coerceAtLeast(0)])
    }

    override fun selectTab(tabKey: String, userIconUrl: String, onSelected: () -> Unit) {
        val transaction = supportFragmentManager.beginTransaction()
        // Every tab already added is hidden first, so only the one shown below stays visible. Tabs
        // not yet created are skipped by mapNotNull.
        tabKeys.mapNotNull { supportFragmentManager.findFragmentByTag(it) }.forEach { transaction.hide(it) }
        val tab = supportFragmentManager.findFragmentByTag(tabKey)
            ?: createTab(tabKey).also { transaction.add(R.id.tab_container, it, tabKey) }
        // commitNow applies the change at once, so the tab exists and is shown before onSelected
        // runs.
        transaction.show(tab).commitNow()
        // When the key came from the presenter rather than a tap, this moves the strip to match.
        // select() then fires onTabSelected, which sends the key to the presenter once more.
        main_tabs.getTabAt(tabKeys.indexOf(tabKey))?.takeIf { !it.isSelected }?.select()
        presenter.setCurrentSelectedFragmentTag(tabKey)
        onSelected()
    }

    private fun createTab(tabKey: String): Fragment = when (tabKey) {
        presenter.showcaseTabKey -> ShowcaseFragment()
        presenter.categoriesTabKey -> CategoriesFragment.newInstance()
        presenter.myCollectionTabKey -> MyCollectionFragment()
        else -> SearchFragment()
    }

    override fun updateToolbar(title: String, showFilter: Boolean, userIconUrl: String) {
        main_toolbar.title = title
        toolbar_filter.setVisible(showFilter)
        // An empty URL and a failed load both leave the default avatar in place.
        if (userIconUrl.isEmpty()) toolbar_avatar.setImageResource(R.drawable.ic_avatar)
        else toolbar_avatar.load(userIconUrl) { error { toolbar_avatar.setImageResource(R.drawable.ic_avatar) } }
    }

    override fun showNoInternetLabel() = no_internet_label.setVisible(true)

    override fun hideNoInternetLabel() = no_internet_label.setVisible(false)

    override fun showVoteWindow(settings: Settings, onStarsClicked: (Int) -> Unit) {
        // Five stars with step 1 make the rating a whole number of stars, so toInt loses nothing;
        // for example, 4.0 becomes 4.
        val stars = RatingBar(this).apply { numStars = 5; stepSize = 1f }
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.vote_window_title)
            .setView(stars)
            .setNegativeButton(R.string.cancel_button, null)
            .show()
        // The first change of stars closes the dialog and reports the count. Cancel closes it
        // without a report.
        stars.setOnRatingBarChangeListener { _, rating, _ ->
            dialog.dismiss()
            onStarsClicked(rating.toInt())
        }
    }

    /** Opened from a download notification: shows that item's card. */
    override fun invokeAdditionalAction() {
        // With a missing or non-numeric id nothing happens; the id travels as a string and is
        // parsed here.
        val itemId = intent.getStringExtra(EXTRA_CONTENT_ID)?.toIntOrNull() ?: return
        // Removing the extra keeps a later call on the same intent, for example after the activity
        // is recreated, from opening the card again.
        intent.removeExtra(EXTRA_CONTENT_ID)
        get<ItemScreenRouter>().showItemCard(get(), itemId,
            ItemType.getEnumFromString(intent.getStringExtra(EXTRA_CONTENT_TYPE)), ItemSubType.FULL, animateTransition = false)
    }

    override fun goToGooglePlayAppPage(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        /**
         * Public so that code building the intent for this activity can set the item id, as a
         * string, and its type.
         */
        const val EXTRA_CONTENT_ID = "content_id"
        const val EXTRA_CONTENT_TYPE = "content_type"
    }
}
