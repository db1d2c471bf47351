/*
 * Covers the categories tab: its tiles come from the server and a tile tap opens that category's
 * items list and records an analytics event. Offline, a pull-to-refresh lists what Room holds, and
 * with nothing stored the no-internet block is shown with a retry button. The grid and the block
 * are looked up anew on each access through TabTest's tabView.
 */
package ru.talsalor.component.categories

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yandex.metrica.YandexMetrica
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.talsalor.R
import ru.talsalor.component.showcase.TabTest
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.repository.local.CategoryDbRepository

class CategoriesTest : TabTest() {

    /**
     * Getters, so every use looks the view up again after reloads.
     */
    private val grid get() = tabView<RecyclerView>("categories", R.id.categories_recyclerview)
    private val noInternet get() = tabView<View>("categories", R.id.no_internet_layout)

    /** The tiles' names and counts, in order. */
    private fun tiles(): List<String> = (0 until grid.childCount).flatMap { grid.getChildAt(it).texts() }

    /**
     * Each tile gives two strings, its name and then its count label, in grid order.
     */
    private val topLevel = listOf("Fiction", "Книг: 5", "Business", "Книг: 4", "Science", "Книг: 2", "Kids", "Книг: 3")

    @Test
    fun gridShowsTheTopLevelCategoriesAndATapOpensTheCategorysItems() {
        launch(1)
        waitFor { tiles() == topLevel }
        val fiction = grid.getChildAt(0)
        // The tile's color image has a plain ColorDrawable background with this exact ARGB value.
        assertEquals(Color.argb(128, 0x8E, 0x24, 0xAA), (fiction.findViewById<View>(R.id.category_color_image)!!.background as ColorDrawable).color)

        // Cleared so that only the event of this tap is searched for.
        YandexMetrica.events.clear()
        fiction.performClick()
        idle()
        assertEquals(Triple(1, ContentType.ITEMS_BY_CATEGORY, "Fiction"), openedItemsList())
        // Polled, not asserted at once, so the event may be recorded after the tap.
        waitFor { YandexMetrica.events.any { it.first == "category_click_from_catalog" && it.second["category_id"] == 1 } }
    }

    @Test
    fun pullReloadsAndOfflineTheStoredCategoriesAreTheSameKind() {
        launch(1)
        waitFor { tiles() == topLevel }
        // A category stored only in Room; offline, the pull must list it after the server's
        // top-level ones.
        inject<CategoryDbRepository>().updateCategories(listOf(CategoryModel(7, "Poetry", "455A64", weight = 1, count = 1))).run()
        setOnline(false)
        tabView<SwipeRefreshLayout>("categories", R.id.categories_refresh_layout).pull()
        waitFor { tiles() == topLevel + listOf("Poetry", "Книг: 1") }
    }

    @Test
    fun offlineWithNothingStoredShowsTheNoInternetBlockAndItsRetryReloads() {
        setOnline(false)
        launch(1)
        waitFor { noInternet.visibility == View.VISIBLE }
        setOnline(true)
        tabView<View>("categories", R.id.no_internet_button_repeat).performClick()
        waitFor { tiles() == topLevel }
        // A successful retry hides the no-internet block again.
        assertEquals(View.GONE, noInternet.visibility)
    }
}
