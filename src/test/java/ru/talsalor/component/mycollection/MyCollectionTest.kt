/*
 * Checks the collection tab, opened with launch(2): which groups it shows and what they hold,
 * online and from the local store, and the row menu actions that move items between groups. groups
 * reads every group in the tab's layout into a map from title to a set of item names, so the order
 * of items inside a group does not count. Progress and inventory changes go through the app's
 * interactors before launch or while the tab is shown, and the tests wait for the map to match
 * instead of asserting once. menu opens the same popup a user would and calls its listener with
 * the chosen item.
 */
package ru.talsalor.component.mycollection

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import ru.talsalor.R
import ru.talsalor.component.showcase.TabTest
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.other.ItemFilesUtils

class MyCollectionTest : TabTest() {

    /**
     * Turning each group into a set makes the comparison ignore the order of items and repeats
     * within a group.
     */
    private fun groups() = groups("my_collection", R.id.my_collection_groups_layout).mapValues { it.value.toSet() }
    private fun group(title: String) = groupView("my_collection", R.id.my_collection_groups_layout, title)

    /**
     * percent is a fraction; 0.4 is the value expected to show as 40% below. The time is a fixed
     * base plus the item id, so each item gets its own time, larger for larger ids.
     */
    private fun read(itemId: Int, percent: Double) =
        inject<ProgressInteractor>().saveProgressForItem(ItemProgressModel(itemId, "book", percent, "cfi", 1_700_000_000L + itemId)).run()

    /** Picks the action in the menu of the item shown in the group. */
    private fun menu(groupTitle: String, itemName: String, action: String) {
        // Only rows laid out as children of the group's list are searched; first throws, failing
        // the test, if no row shows the name.
        val row = group(groupTitle).findViewById<RecyclerView>(R.id.showcase_group_items)!!
        (0 until row.childCount).map { row.getChildAt(it) }.first { it.findViewById<TextView>(R.id.showcase_item_name)!!.text == itemName }
            .findViewById<View>(R.id.showcase_item_params)!!.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The click goes straight to the shadow's listener with the item whose title matches; idle
        // then lets the resulting work run.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick((0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == action })
        idle()
    }

    private val lighthouse = "The Lighthouse Keeper"
    private val winterStation = "Winter Station"

    @Test
    fun tabShowsTheUsersGroupsWithReadProgressFromTheServerAndOfflineFromRoom() {
        signIn()
        // Items 1 and 4 get reading progress and item 3 goes to the wishlist before launch; the
        // rest of the expected map comes from the signed-in user's own data.
        read(1, 0.4)
        read(4, 0.1)
        inject<InventoryInteractor>().execute(3, null, ItemType.BOOK, InventoryInteractor.ActionType.PUT_TO_WISHLIST, null).run()
        launch(2)
        // Read and owned, or read and not owned: both are recently read, online and offline.
        val collection = mapOf("Недавно читали" to setOf(lighthouse, "The Case of the Blue Umbrella"), "Мои книги" to setOf(lighthouse, winterStation),
            "Моё аудио" to setOf("Tales at Bedtime"), "Избранное" to setOf("The Quiet Ledger"))
        waitFor { groups() == collection }
        // The label is searched among all texts of the group, so it proves only that some item
        // there shows 40%, the value saved for item 1.
        assertTrue("Прочитано 40%" in group("Недавно читали").texts())

        group("Мои книги").findViewById<View>(R.id.showcase_group_title)!!.performClick()
        idle()
        // The group title opens the items list with -1, the group's content type and its title.
        assertEquals(Triple(-1, ContentType.MY_BOOKS_AND_HYBRIDS, "Мои книги"), openedItemsList())

        val items = inject<ItemDbRepository>()
        // The tab goes offline only after the local store holds item 3's wishlist flag and item
        // 8's purchase, so the offline check reads synced data.
        waitFor { items.getInventory(3).get().any { it.inWishlist } && items.getInventory(8).get().any { it.purchased } }
        setOnline(false)
        // Switching to tab 0 and back makes the tab show its groups again while offline, and they
        // must equal the online ones.
        selectTab(0)
        selectTab(2)
        waitFor { groups() == collection }
    }

    @Test
    fun itemMenuMovesItemsToAndFromTheArchiveAndTheWishlistAndDeletesTheFile() {
        signIn()
        read(4, 0.1)
        // A file in item 1's folder gives the delete action something to remove.
        val files = File(ItemFilesUtils.getItemFilesFolderPath(1)).apply { mkdirs() }
        File(files, "chapter1.html").writeText("<p>1</p>")
        launch(2)
        waitFor { groups()["Мои книги"] == setOf(lighthouse, winterStation) }

        menu("Мои книги", winterStation, "В архив")
        // The archive group appears only while it holds an item, so after the item is restored its
        // key is gone from the map.
        waitFor { groups()["Архив"] == setOf(winterStation) && groups()["Мои книги"] == setOf(lighthouse) }
        menu("Архив", winterStation, "Вернуть из архива")
        waitFor { "Архив" !in groups() && groups()["Мои книги"] == setOf(lighthouse, winterStation) }

        // The menu runs on a row of the recently read group, yet the item must show up in the
        // favourites group.
        menu("Недавно читали", "The Case of the Blue Umbrella", "В избранное")
        waitFor { groups()["Избранное"] == setOf("The Case of the Blue Umbrella") }
        menu("Избранное", "The Case of the Blue Umbrella", "Из избранного")
        waitFor { "Избранное" !in groups() }

        menu("Мои книги", lighthouse, "Удалить файл")
        // The whole folder must be gone, not only the file, while the book stays in its group
        // below.
        waitFor { !files.exists() }
        waitFor { groups()["Мои книги"] == setOf(lighthouse, winterStation) }

        // Archived while the list opened from a group is shown: the tab shows it on coming back.
        group("Мои книги").findViewById<View>(R.id.showcase_group_title)!!.performClick()
        idle()
        // The item is archived through the interactor while the list opened from the group covers
        // the tab; after back is pressed the tab must show the change.
        inject<InventoryInteractor>().execute(2, null, ItemType.BOOK, InventoryInteractor.ActionType.PUT_TO_ARCHIVE, null).run()
        main.onBackPressed()
        waitFor { groups()["Архив"] == setOf(winterStation) }
    }
}
