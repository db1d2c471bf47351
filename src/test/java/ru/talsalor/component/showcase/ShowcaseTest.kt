/*
 * Checks the showcase tab, tab 0 of the main screen: its banner pager and titled item groups,
 * where the feed comes from online and offline, how banners rotate, and where each tap leads.
 * Private helpers narrow the TabTest lookups to the fragment tagged "showcase". Every test calls
 * waitForFeed after launch; it waits until all expected group titles are shown and the pager has
 * at least one banner. Tests that install RxJava scheduler handlers rely on resetSchedulers after
 * each test to remove them.
 */
package ru.talsalor.component.showcase

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.yandex.metrica.YandexMetrica
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.talsalor.R
import ru.talsalor.component.internalbrowser.InternalBrowserFragment
import ru.talsalor.component.itemdetail.screens.item.ItemDetailFragment
import ru.talsalor.data.model.domain.FeatureModel
import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.data.model.presentation.BannerModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.ShowcaseInteractorImpl
import ru.talsalor.domain.interactors.interfaces.ShowcaseInteractor
import ru.talsalor.domain.repository.interfaces.local.BannerDbRepository

class ShowcaseTest : TabTest() {

    /**
     * RxJavaPlugins.reset drops every installed handler, so a held test clock cannot leak into the
     * next test.
     */
    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    /**
     * A getter rather than a stored value, because each launch builds a new activity with a new
     * pager.
     */
    private val pager get() = tabView<ViewPager2>("showcase", R.id.showcase_banner_pager)
    private fun groups() = groups("showcase", R.id.showcase_groups_layout)
    private fun groupView(title: String) = groupView("showcase", R.id.showcase_groups_layout, title)
    /**
     * Moves the pager to the position without animation so that page gets laid out; a ViewPager2's
     * only child is its internal RecyclerView, from which the page view is read.
     */
    private fun banner(position: Int): View {
        pager.setCurrentItem(position, false)
        return (pager.getChildAt(0) as RecyclerView).itemAt(position)
    }

    /**
     * Group titles the default feed must show; the other-builds test extends this list.
     */
    private val retailGroups = listOf("Editors' choice", "Classic novels", "Самое читаемое", "Новинки", "Listen on the way", "Аудиокниги")

    /**
     * Both parts are required: groups can be present while the pager is still empty, so checking
     * either one alone could pass too early.
     */
    private fun waitForFeed(titles: List<String>) = waitFor { groups().keys.containsAll(titles) && pager.adapter!!.itemCount > 0 }

    @Test
    fun feedComesFromTheServerThenOfflineFromRoomAndAPullReloadsIt() {
        launch()
        waitForFeed(retailGroups)
        // Online the pager holds three banners; the first item of the first group is only checked
        // against a set of three names, not a single one.
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(retailGroups.toSet(), groups().keys)
        assertTrue(groups()["Editors' choice"]!!.first() in listOf("The Lighthouse Keeper", "The Case of the Blue Umbrella", "Stars Explained"))

        // Launching again offline must show the same groups, now read from the local database.
        setOnline(false)
        launch()
        waitForFeed(retailGroups)
        assertEquals(retailGroups.toSet(), groups().keys)

        // A banner with an invalid target is written straight to the banner repository, and a pull
        // reloads the feed; the pager count of 1 shows the saved list replaced the earlier three,
        // and tapping that banner shows the invalid-link toast.
        inject<BannerDbRepository>().saveBanners(listOf(BannerModel(9, "Broken", "url", targetUrl = "not a url"))).run()
        tabView<SwipeRefreshLayout>("showcase", R.id.showcase_refresh_layout).pull()
        waitFor { pager.adapter!!.itemCount == 1 }
        banner(0).performClick()
        assertEquals("Ссылка баннера недействительна", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineWithNothingStoredShowsTheNoInternetScreenUntilARetryOnline() {
        // Nothing has been loaded yet in this test, so going offline before the first launch
        // leaves no stored feed to show.
        setOnline(false)
        launch()
        val noInternet = tabView<View>("showcase", R.id.no_internet_layout)
        waitFor { noInternet.visibility == View.VISIBLE }
        setOnline(true)
        tabView<View>("showcase", R.id.no_internet_button_repeat).performClick()
        waitForFeed(retailGroups)
        assertEquals(View.GONE, noInternet.visibility)
    }

    @Test
    fun bannersAdvanceEverySevenSecondsExceptWhileTouchedOrHidden() {
        launch()
        waitForFeed(retailGroups)
        // The computation scheduler becomes a TestScheduler, so the rotation timer moves only when
        // the test advances it, and new-thread work runs inline on the trampoline; the tab is then
        // left and re-entered, so a timer started after the swap uses the test clock.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        selectTab(1)
        selectTab(0)
        pager.setCurrentItem(0, false)
        // Advances the fake clock by seven seconds, lets the looper run, and returns the pager's
        // current position.
        fun after7s(): Int = clock.advanceTimeBy(7, TimeUnit.SECONDS).let { idle(); pager.currentItem }

        // Trace with three banners: 0 goes to 1 after a tick; while an ACTION_DOWN touch is held
        // the position stays 1; after ACTION_CANCEL it moves 1 to 2, then wraps from the last
        // banner back to 0; with tab 1 selected it stays at 0.
        assertEquals(1, after7s())
        val touched = (pager.getChildAt(0) as RecyclerView).getChildAt(0)
        touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(1, after7s())
        touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
        assertEquals(2, after7s())
        assertEquals(0, after7s())
        selectTab(1)
        assertEquals(0, after7s())
    }

    @Test
    fun bannersItemsAndGroupsOpenTheirScreens() {
        launch()
        waitForFeed(retailGroups)
        banner(0).performClick()
        idle()
        assertTrue(opened() is ItemDetailFragment)

        // Events are cleared first, so the check below can only match the event sent by this
        // banner tap, carrying category id 3 like the opened list.
        YandexMetrica.events.clear()
        banner(1).performClick()
        idle()
        assertEquals(Triple(3, ContentType.ITEMS_BY_CATEGORY, "Science week"), openedItemsList())
        waitFor { YandexMetrica.events.any { it.first == "category_click_from_banner" && it.second["category_id"] == 3 } }

        banner(2).performClick()
        idle()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // This banner's target is a page under the current server URL, opened outside the app
        // through an ACTION_VIEW intent.
        assertEquals(settings.currentUrl + "pages/about.html", browser.dataString)

        groupView("Editors' choice").findViewById<View>(R.id.showcase_group_title)!!.performClick()
        idle()
        assertEquals(Triple(5, ContentType.ITEMS_BY_CATEGORY, "Editors' choice"), openedItemsList())
        groupView("Новинки").findViewById<View>(R.id.showcase_group_title)!!.performClick()
        idle()
        // The new-books group has no category id: its list opens with id -1 and the NEW_BOOKS
        // content type.
        assertEquals(Triple(-1, ContentType.NEW_BOOKS, "Новинки"), openedItemsList())

        // Tapping an item's image opens the detail screen with the item's id in the extra_item_id
        // argument.
        groupView("Editors' choice").findViewById<RecyclerView>(R.id.showcase_group_items)!!.itemAt(0)
            .findViewById<View>(R.id.collection_image)!!.performClick()
        idle()
        assertEquals(1, (opened() as ItemDetailFragment).requireArguments().getInt("extra_item_id"))
    }

    /** The showcase of the builds other than retail: with the events block, tests, games and documents. */
    @Test
    fun otherBuildsFeedHasTheEventsBlockWhichOpensTheEventsPageAndGamesStartAtOnce() {
        // Overrides the ShowcaseInteractor binding with a ShowcaseInteractorImpl built from
        // thirteen injected dependencies; after this the feed must also hold the video, course,
        // test, game and document groups and a visible events block.
        loadKoinModules(module(override = true) {
            factory<ShowcaseInteractor> {
                ShowcaseInteractorImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
            }
        })
        signIn()
        launch()
        waitForFeed(retailGroups + listOf("Видео", "Курсы", "Тесты", "Игры", "Документы"))
        val events = tabView<View>("showcase", R.id.showcase_events)
        assertEquals(View.VISIBLE, events.visibility)
        events.performClick()
        idle()
        assertEquals(app.getString(R.string.events_url), shadowOf(app).nextStartedActivity.dataString)

        // The first game in its group opens inside the app's internal browser screen rather than a
        // detail screen.
        groupView("Игры").findViewById<RecyclerView>(R.id.showcase_group_items)!!.itemAt(0).performClick()
        idle()
        assertTrue(opened() is InternalBrowserFragment)

        // An offer whose toggles turn games off has no games group.
        settings.currentFeatureToggleList = FeatureToggleList(2, listOf(FeatureModel(1, "games_enabled", false)))
        // The relaunch reads the toggle list just stored in settings, with games turned off.
        launch()
        val withoutGames = retailGroups + listOf("Видео", "Курсы", "Тесты", "Документы")
        waitForFeed(withoutGames)
        // waitForFeed only proves the expected groups are present; the pause and extra idle give a
        // late games group time to appear, so the exact-set comparison would catch it.
        Thread.sleep(300)
        idle()
        assertEquals(withoutGames.toSet(), groups().keys)
    }
}
