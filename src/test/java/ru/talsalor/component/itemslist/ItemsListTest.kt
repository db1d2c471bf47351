/*
 * Covers the items list: opening it from a category tile, from Router screens of stored lists, and
 * through the filter and sub-category chips. It also covers each row's buttons and menu, and the
 * row refresh on coming back from an item's card. Helpers from ItemsScreenTest find rows and
 * buttons by their texts, and item reads an item's stored state. Most checks look at that state or
 * at files on disk after a UI action. Connectivity is set just before the tile tap, so the list's
 * first load sees it.
 */
package ru.talsalor.component.itemslist

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.terrakok.cicerone.Router
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import ru.talsalor.R
import ru.talsalor.Screens
import ru.talsalor.component.itemdetail.screens.item.ItemDetailFragment
import ru.talsalor.component.itemslist.itemsfilter.ItemsFilterFragment
import ru.talsalor.component.itemslist.subcategories.ItemsSubCategoriesFragment
import ru.talsalor.component.main.MainScreenActivity
import ru.talsalor.component.reader.react.readBook.ReadBookActivity
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.other.ItemFilesUtils

class ItemsListTest : ItemsScreenTest() {

    /**
     * Selects the second tab, where the category tiles are shown.
     */
    private fun MainScreenActivity.openCategory(name: String, online: Boolean = true): View {
        findViewById<TabLayout>(R.id.main_tabs)!!.getTabAt(1)!!.select()
        val category = findViewById<View>(R.id.tab_container)!!.row(name)
        // Set after finding the tile and before tapping it, so only the list's load is affected.
        setOnline(online)
        category.performClick()
        return list()
    }

    private fun MainScreenActivity.list(): View {
        // Waits until an ItemsListFragment with a view is on top; an older list would not count.
        waitFor { (screen as? ItemsListFragment)?.view != null }
        return screen!!.root
    }

    /**
     * isShown is false when the view or any of its ancestors is not visible.
     */
    private fun View.shown(id: Int) = findViewById<View>(id)!!.isShown

    @Test
    fun aCategoryComesFromTheServerAndOfflineShowsNoInternetUntilRefreshed() {
        val main = launch()
        val list = main.openCategory("Fiction", online = false)
        waitFor { list.shown(R.id.no_internet_layout) }
        setOnline(true)
        // Reads the layout's private listener and calls it directly, a refresh without a swipe
        // gesture.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(
            list.findViewById(R.id.items_list_refresh_layout), "mListener").onRefresh()
        assertEquals(listOf("The Lighthouse Keeper", "Winter Station", "The Case of the Blue Umbrella", "Reading Guide"),
            list.names())
        assertFalse(list.shown(R.id.no_internet_layout))
        // The header shows the category, then its sub-category chips, then "Все".
        assertEquals(listOf("Fiction", "Classic novels", "Detective stories", "Все"), list.texts().take(4))
    }

    @Test
    fun storedListsComeFromRoomDownloadedFirstOrShowEmpty() {
        signIn()
        downloaded(2)
        val main = launch()
        // Waits until the sign-in sync has marked item 2 purchased.
        waitFor { item(2).purchased }
        val router = inject<Router>()
        router.navigateTo(Screens.ItemsList(contentType = ContentType.MY_BOOKS_AND_HYBRIDS, categoryName = "Мои книги"))
        assertEquals(listOf("Winter Station", "The Lighthouse Keeper"), main.list().names())
        // The second text of each row is its action: "Открыть" for the downloaded book, "Скачать"
        // for the other.
        assertEquals(listOf("Открыть", "Скачать"), main.list().rows().map { it[1] })
        router.navigateTo(Screens.ItemsList(contentType = ContentType.WISHLIST))
        // An empty wishlist shows the placeholder text.
        main.list().find("Здесь пока ничего нет")
    }

    @Test
    fun theFilterNarrowsTheListAndShowsAsActive() {
        val main = launch()
        val list = main.openCategory("Science")
        assertEquals(listOf("Stars Explained", "How Cells Divide"), list.names())
        assertFalse(list.shown(R.id.items_list_filter_badge))
        list.findViewById<View>(R.id.items_list_filter)!!.performClick()
        waitFor { main.screen is ItemsFilterFragment }
        main.screen!!.root.click("Книги и гибридные книги")
        main.screen!!.root.click("Применить")
        val filtered = main.list()
        assertEquals(listOf("Stars Explained"), filtered.names())
        // The badge shows once a filter is active.
        assertTrue(filtered.shown(R.id.items_list_filter_badge))
        main.onBackPressed()
        idle()
        assertEquals(null, main.screen)
    }

    @Test
    fun subCategoryChipsOpenANestedListAndAllOpensTheSubCategories() {
        val main = launch()
        val list = main.openCategory("Fiction")
        list.click("Detective stories")
        // Waits for a new root, because list() alone would return the old list still on screen.
        waitFor { main.screen!!.root !== list }
        assertEquals(listOf("The Case of the Blue Umbrella"), main.list().names())
        main.onBackPressed()
        idle()
        main.list().click("Все")
        waitFor { main.screen is ItemsSubCategoriesFragment }
        main.screen!!.root.click("Classic novels")
        assertEquals(listOf("The Lighthouse Keeper", "Winter Station"), main.list().names())
        // The nested list's header starts with the parent category and then the sub-category.
        assertEquals(listOf("Fiction", "Classic novels"), main.list().texts().take(2))
    }

    @Test
    fun rowButtonsAddWishDownloadOpenAndBuy() {
        signIn("boris@example.com", "boris-reads")
        val main = launch()
        val list = main.openCategory("Fiction")
        val buy = list.row("Winter Station").find("Купить")
        buy.performClick()
        idle()
        // For this account the buy tap leaves the button as it was and records no purchase.
        assertTrue(buy.isEnabled)
        assertEquals("Купить", (buy as TextView).text)
        assertFalse(item(2).purchased)

        list.click("The Case of the Blue Umbrella", "В избранное")
        // Looking the row up with the new label checks that the button changed.
        list.row("The Case of the Blue Umbrella", "Из избранного")
        assertTrue(item(4).inWishlist)
        list.click("The Case of the Blue Umbrella", "Из избранного")
        list.row("The Case of the Blue Umbrella", "В избранное")
        assertFalse(item(4).inWishlist)
        list.click("The Case of the Blue Umbrella", "Добавить")
        list.click("The Case of the Blue Umbrella", "Скачать")
        list.click("The Case of the Blue Umbrella", "Открыть")
        assertTrue(item(4).purchased)
        // After "Скачать", the item's folder holds files, and "Открыть" starts the reader.
        assertTrue(File(ItemFilesUtils.getItemFilesFolderPath(4)).list()!!.isNotEmpty())
        assertEquals(ReadBookActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theRowMenuArchivesUnarchivesDeletesTheFileAndRemoves() {
        signIn()
        downloaded(1)
        val main = launch()
        waitFor { item(1).purchased }
        val list = main.openCategory("Fiction")
        val files = File(ItemFilesUtils.getItemFilesFolderPath(1))
        list.choose("The Lighthouse Keeper", "Удалить файл")
        list.row("The Lighthouse Keeper", "Скачать")
        // Deleting the file turns the row's button back to "Скачать" and removes the folder.
        assertFalse(files.exists())
        downloaded(1)
        list.choose("The Lighthouse Keeper", "В архив")
        // Archiving deletes the files and marks the item archived.
        waitFor { !files.exists() && item(1).archived }
        list.choose("The Lighthouse Keeper", "Из архива")
        waitFor { !item(1).archived }
        downloaded(1)
        list.choose("The Lighthouse Keeper", "Удалить из коллекции")
        // The retail app keeps the item in the collection and deletes its files.
        waitFor { !files.exists() }
        assertTrue(item(1).purchased)
    }

    @Test
    fun comingBackFromTheCardRefreshesTheRow() {
        signIn("boris@example.com", "boris-reads")
        val main = launch()
        main.openCategory("Fiction").row("The Case of the Blue Umbrella").performClick()
        idle()
        assertTrue(main.screen is ItemDetailFragment)
        // The item is added while the card is open, so only a refresh on return can update the
        // row.
        inject<ItemsListInteractor>().putItemToInventory(item(4)).run()
        main.onBackPressed()
        // The row now offers "Скачать", so it was rebuilt from the new inventory state.
        main.list().row("The Case of the Blue Umbrella", "Скачать")
    }
}
