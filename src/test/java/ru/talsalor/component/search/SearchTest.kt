/*
 * Drives the search tab of the main screen end to end under Robolectric: each test launches the
 * activity, types queries and checks the rows, actions and screens that result. Every test goes
 * through the private search helper. It selects the tab at index 3, sets the query and returns the
 * tab's root, so later row, click and choose calls stay scoped to that tab. Offline cases stop the
 * stub server and call setOnline(false), after which only stored items may match. The download
 * case swaps the RxJava io scheduler to hold work back, and it must restore the handler before the
 * next download.
 */
package ru.talsalor.component.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.talsalor.R
import ru.talsalor.component.itemdetail.screens.item.ItemDetailFragment
import ru.talsalor.component.itemslist.ItemsListFragment
import ru.talsalor.component.itemslist.ItemsScreenTest
import ru.talsalor.component.main.MainScreenActivity
import ru.talsalor.component.reader.react.readBook.ReadBookActivity
import ru.talsalor.other.ItemFilesUtils
import ru.talsalor.stubs.server.TalsalorServer

class SearchTest : ItemsScreenTest() {

    /**
     * Finds the search fragment by the tag "search" after selecting tab index 3; the !! assertions
     * fail the test at once if the tab or fragment is missing. idle() runs after setText, so the
     * returned view is read only after that step has been processed.
     */
    private fun MainScreenActivity.search(query: String): View {
        findViewById<TabLayout>(R.id.main_tabs)!!.getTabAt(3)!!.select()
        val tab = supportFragmentManager.findFragmentByTag("search")!!.root
        tab.findViewById<EditText>(R.id.search_field)!!.setText(query)
        idle()
        return tab
    }

    /**
     * Advances the main looper by five seconds of fake time before reading, so delayed work on
     * that looper has run; the message is taken as the last entry of texts(), so it must be the
     * bottommost text in the tab.
     */
    private fun View.emptyState(): String {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return texts().last()
    }

    @Test
    fun aQueryShowsTheServersItemsByTypeDownloadedFirstAndOfflineTheStoredOnes() {
        downloaded(14)
        val main = launch()
        // Only the first three names are compared (a group header, then two items), since more
        // groups may follow them.
        assertEquals(listOf("Книги", "The Small Fox", "The Lighthouse Keeper"), main.search("the").names().take(3))
        // Names interleave group headers and items, so the two headers here mean the query matched
        // items of two types.
        assertEquals(listOf("Книги", "The Quiet Ledger", "Аудиокниги", "Budget Basics"), main.search("money").names())
        assertEquals("Ничего не найдено", main.search("nothing like this").emptyState())
        // With the stub server stopped and the app offline, the next queries can only match stored
        // data, and the same no-match query must now give a different message than it did online.
        TalsalorServer.stop()
        setOnline(false)
        assertEquals(listOf("Книги", "The Lighthouse Keeper"), main.search("lighthouse").names())
        assertEquals("Без сети поиск идёт только по загруженным материалам", main.search("nothing like this").emptyState())
    }

    @Test
    fun aResultOpensTheItemOrItsCardAndAGroupTheListForTheQuery() {
        signIn()
        downloaded(1)
        val main = launch()
        val tab = main.search("lighthouse")
        // The row's action button must start the reader activity, while tapping the row itself
        // opens the detail screen inside the main activity; the back press returns to search
        // before the group header is tapped.
        tab.click("The Lighthouse Keeper", "Открыть")
        assertEquals(ReadBookActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        tab.row("The Lighthouse Keeper").performClick()
        idle()
        assertTrue(main.screen is ItemDetailFragment)
        main.onBackPressed()
        idle()
        // Tapping a group header opens the items list, which must contain the matched item once
        // its view exists.
        tab.click("Книги")
        waitFor { (main.screen as? ItemsListFragment)?.view != null }
        main.screen!!.root.row("The Lighthouse Keeper")
    }

    @Test
    fun theRowMenuAndDownloadsWithCancelAndAnOfflineRetry() {
        signIn()
        val main = launch()
        // tab is reassigned on each query because search returns the tab view anew each time.
        var tab = main.search("umbrella")
        tab.choose("The Case of the Blue Umbrella", "В избранное")
        // item(4) and item(1) are read to see the stored flags change; each toggle is undone so
        // the row ends as it began.
        waitFor { item(4).inWishlist }
        tab.choose("The Case of the Blue Umbrella", "Из избранного")
        waitFor { !item(4).inWishlist }

        tab = main.search("lighthouse")
        tab.choose("The Lighthouse Keeper", "В архив")
        waitFor { item(1).archived }
        tab.choose("The Lighthouse Keeper", "Из архива")
        waitFor { !item(1).archived }
        // The item's file folder must exist only after a finished download, which proves that both
        // cancel and delete remove it.
        val files = File(ItemFilesUtils.getItemFilesFolderPath(1))
        // While the TestScheduler stands in for io, the download's io work is queued and never
        // runs because the clock is never advanced, so Cancel lands before any file is written;
        // passing null afterwards restores the default io scheduler for the next download.
        val held = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { held }
        tab.click("The Lighthouse Keeper", "Скачать")
        tab.click("The Lighthouse Keeper", "Отмена")
        RxJavaPlugins.setIoSchedulerHandler(null)
        // The row shows the download action again, so the cancel undid the started download.
        tab.row("The Lighthouse Keeper", "Скачать")
        assertFalse(files.exists())
        tab.click("The Lighthouse Keeper", "Скачать")
        tab.row("The Lighthouse Keeper", "Открыть")
        assertTrue(files.list()!!.isNotEmpty())
        tab.choose("The Lighthouse Keeper", "Удалить файл")
        tab.row("The Lighthouse Keeper", "Скачать")
        assertFalse(files.exists())

        tab = main.search("winter")
        // A download tried offline fails and offers a retry on the window's decor view; going back
        // online before pressing it lets the retry finish, so the row ends with the open action.
        setOnline(false)
        tab.click("Winter Station", "Скачать")
        setOnline(true)
        main.window.decorView.click("Повторить")
        tab.row("Winter Station", "Открыть")
    }
}
