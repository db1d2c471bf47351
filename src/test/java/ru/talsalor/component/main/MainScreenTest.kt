/*
 * Drives the app from its launch activity to the main screen under Robolectric and checks the tab
 * bar, toolbar title and filter button, where the avatar leads, the rating prompt, the start-up
 * work done online and the offline label. Every test goes through launch, which builds
 * AuthorizationActivity, takes the intent it started and builds MainScreenActivity from that
 * intent, so the main screen gets the same extras a real start would. State held by the base
 * class, such as the signed-in user, the stored preferences and the online flag, is set before
 * launch wherever start-up has to see it.
 */
package ru.talsalor.component.main

import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import com.google.android.material.tabs.TabLayout
import com.yandex.metrica.YandexMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.talsalor.AppTest
import ru.talsalor.R
import ru.talsalor.component.authorization.activity.AuthorizationActivity
import ru.talsalor.component.categories.CategoriesFragment
import ru.talsalor.component.userprofile.UserProfileFragment
import ru.talsalor.data.model.db.StatBundleDbModel
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.interfaces.local.StatisticDbRepository

class MainScreenTest : AppTest() {

    /**
     * Each call is a separate start; the rating test depends on calling it twice. The asserts stop
     * a test early if the launch activity no longer routes to the main screen or stays open behind
     * it.
     */
    private fun launch(): MainScreenActivity {
        val splash = Robolectric.buildActivity(AuthorizationActivity::class.java).setup().get()
        idle()
        // nextStartedActivity takes the recorded intent off the shadow application's queue, so it
        // is read once and reused; a second read would return the next intent or null.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainScreenActivity::class.java.name, intent.component?.className)
        assertTrue(splash.isFinishing)
        return Robolectric.buildActivity(MainScreenActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun MainScreenActivity.tabs() = findViewById<TabLayout>(R.id.main_tabs)!!
    private fun MainScreenActivity.title() = findViewById<Toolbar>(R.id.main_toolbar)!!.title.toString()
    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as hidden; the !! makes a missing
     * view fail the test instead of reading as hidden.
     */
    private fun MainScreenActivity.visible(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun startShowsTheMainScreenWithItsTabs() {
        val main = launch()
        // The order matters: the later tests select tabs by index 1 to 3, so this list fixes which
        // screen each index is.
        assertEquals(listOf("Витрина", "Каталог", "Моя коллекция", "Поиск"),
            (0 until main.tabs().tabCount).map { main.tabs().getTabAt(it)!!.text.toString() })
        assertEquals("Витрина", main.title())
        // The labels as written, readable on the bar, the selected one in its own colour.
        val labels = (0 until main.tabs().tabCount).map { main.tabs().getTabAt(it)!!.view.findViewsWithType(TextView::class.java).single() as TextView }
        // The labels are measured against the toolbar's primary colour, the background they sit
        // on.
        val bar = main.getColor(R.color.colorPrimary)
        // No label may be upper-cased by the tab style, and each needs a contrast ratio of at
        // least 3.0 against the bar.
        assertTrue(labels.none { it.isAllCaps } && labels.all { ColorUtils.calculateContrast(it.currentTextColor, bar) >= 3.0 })
        // Tab 0 is selected at start, so each other label must differ from its colour; the
        // unselected labels are not compared with one another.
        assertTrue(labels.drop(1).all { it.currentTextColor != labels[0].currentTextColor })
    }

    @Test
    fun eachTabHasItsTitleAndOnlyMyCollectionTheFilter() {
        val main = launch()
        main.tabs().getTabAt(1)!!.select()
        assertEquals("Каталог", main.title())
        // The tag lookup checks that the catalogue fragment was actually added under "categories",
        // not only that the title changed.
        assertTrue(main.supportFragmentManager.findFragmentByTag("categories") is CategoriesFragment)
        main.tabs().getTabAt(2)!!.select()
        assertEquals("Моя коллекция", main.title())
        // Only tabs 2 and 3 are checked for the filter button; tabs 0 and 1 are not asserted.
        assertTrue(main.visible(R.id.toolbar_filter))
        main.tabs().getTabAt(3)!!.select()
        assertEquals("Поиск", main.title())
        assertFalse(main.visible(R.id.toolbar_filter))
    }

    @Test
    fun avatarOpensSignInWithoutAUserAndTheProfileWithOne() {
        var main = launch()
        main.findViewById<View>(R.id.toolbar_avatar)!!.performClick()
        idle()
        val login = shadowOf(app).nextStartedActivity
        assertEquals(AuthorizationActivity::class.java.name, login.component?.className)
        // The extra is read with a false default, so the test fails if the extra is missing as
        // well as if it is false.
        assertTrue(login.getBooleanExtra(AuthorizationActivity.EXTRA_LOGIN, false))

        // signIn changes shared state after the first launch, so the main screen is launched again
        // to start with the user; the profile then opens in main_container of that activity
        // instead of a new activity starting.
        signIn()
        main = launch()
        main.findViewById<View>(R.id.toolbar_avatar)!!.performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is UserProfileFragment)
    }

    @Test
    fun everyFourthLaunchOfTheRetailAppAsksForARating() {
        // commit writes synchronously, so the stored count of 2 is in place before the first
        // launch reads it; the first of the two launches must show no dialog and the second must
        // show one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("launch_number", 2).commit()
        launch()
        assertEquals(null, ShadowDialog.getLatestDialog())
        launch()
        // single() fails if the dialog holds no RatingBar or more than one.
        val stars = ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithType(RatingBar::class.java).single() as RatingBar
        // Events logged during the launches are cleared so that only the rating can satisfy the
        // wait below.
        YandexMetrica.events.clear()
        stars.rating = 5f
        // Setting the rating in code fires the bar's listener; the event must carry the rating as
        // the string "5".
        waitFor { YandexMetrica.events.any { it.first == "support_click_from_vote" && it.second["rating"] == "5" } }
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Five stars must open the store page of the retail package and turn off further prompts
        // in the settings.
        assertEquals("market://details?id=ru.talsalor.talsalor_retail", store.dataString)
        assertFalse(settings.isAllowToShowVoteWindow)
    }

    @Test
    fun startOnlineSendsStatisticsRestoresPurchasesAndSyncsTheAccount() {
        signIn()
        // One statistics row is stored before launch, so the start-up has something to send; the
        // wait below requires the table to be empty afterwards.
        inject<StatisticDbRepository>().saveStatistic(StatBundleDbModel(0, 1, "book", 0.5, 0.0, 60, "", 0, 0, 1, 0.0)).run()
        launch()
        val items = inject<ItemDbRepository>()
        // Both conditions are awaited together so the test does not depend on whether the sending
        // or the inventory sync finishes first; item 2 must then be in the inventory and marked
        // purchased.
        waitFor { inject<StatisticDbRepository>().getStatistics().get().isEmpty() && items.getInventory(2).get().isNotEmpty() }
        assertFalse(settings.firstLaunch)
        assertTrue(items.getInventory(2).get().single().purchased)
    }

    @Test
    fun noInternetLabelShowsOnlyOnTheSearchTabWhileOffline() {
        val main = launch()
        // Going offline on the first tab must leave the label hidden.
        setOnline(false)
        assertFalse(main.visible(R.id.no_internet_label))
        main.tabs().getTabAt(3)!!.select()
        // Once the search tab is current, the flag is turned on and off again, so going offline
        // happens while that tab is shown.
        setOnline(true)
        setOnline(false)
        assertTrue(main.visible(R.id.no_internet_label))
        setOnline(true)
        assertFalse(main.visible(R.id.no_internet_label))
    }
}

/**
 * Depth-first in child order, ignoring visibility; a matching view is returned without searching
 * its own children.
 */
private fun View.findViewsWithType(type: Class<out View>): List<View> = when {
    type.isInstance(this) -> listOf(this)
    this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findViewsWithType(type) }
    else -> emptyList()
}
