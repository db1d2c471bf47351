/*
 * Shared base for tests that drive the main screen. launch goes through the authorization activity
 * and builds the main activity from the intent that activity started. The other helpers read
 * views, routed screens and the group layout from whichever fragment a tag names. Only launch sets
 * the main field, so every helper needs launch to run first. A second launch replaces main with a
 * new activity, and views read earlier belong to the old one.
 */
package ru.talsalor.component.showcase

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.talsalor.AppTest
import ru.talsalor.R
import ru.talsalor.component.authorization.activity.AuthorizationActivity
import ru.talsalor.component.itemslist.ItemsListFragment
import ru.talsalor.component.main.MainScreenActivity
import ru.talsalor.domain.common.ContentType

/** The main screen as the launcher opens it, and what a user does on its tabs. */
abstract class TabTest : AppTest() {

    protected lateinit var main: MainScreenActivity

    /**
     * The authorization activity is set up and the looper idled so it has started its next
     * activity; that intent then builds the main activity, and a missing intent fails the build.
     */
    protected fun launch(tab: Int = 0) {
        Robolectric.buildActivity(AuthorizationActivity::class.java).setup()
        idle()
        main = Robolectric.buildActivity(MainScreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        selectTab(tab)
    }

    protected fun selectTab(index: Int) {
        main.findViewById<TabLayout>(R.id.main_tabs)!!.getTabAt(index)!!.select()
        idle()
    }

    /** A view of the tab's screen (the tabs share some ids). */
    protected fun <T : View> tabView(tag: String, id: Int): T =
        main.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(id)!!

    /**
     * The fragment the router placed in the main container, or null when it is empty.
     */
    protected fun opened(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.main_container)

    /** The arguments of the items list the router opened: id, content type and title. */
    protected fun openedItemsList(): Triple<Int, ContentType, String> = (opened() as ItemsListFragment).requireArguments().let {
        // Both strings are asserted non-null, so a list opened without a content type or name
        // fails here, and valueOf throws on an unknown type name.
        Triple(it.getInt("extra_id"), ContentType.valueOf(it.getString("extra_content_type")!!), it.getString("extra_category_name")!!)
    }

    /** What a pull-down gesture ends in. */
    protected fun SwipeRefreshLayout.pull() {
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this)
                as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // onRefresh above is called on the listener read by reflection from the private mListener
        // field, which avoids simulating a drag; idle follows so the refresh it started is
        // processed before the test checks.
        idle()
    }

    /**
     * Item rows use one of two layouts, the showcase item name or the collection text; a row with
     * neither fails on the !!.
     */
    private fun View.name() = (findViewById<TextView>(R.id.showcase_item_name) ?: findViewById(R.id.collection_text)!!).text.toString()

    /**
     * Waits until a view holder is bound at that position, since positions not yet laid out have
     * none.
     */
    protected fun RecyclerView.itemAt(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Only direct children of the layout that contain a group item list count as groups, so any
     * other child of that layout is skipped.
     */
    private fun groupViews(tag: String, layoutId: Int): List<View> =
        tabView<ViewGroup>(tag, layoutId).let { layout -> (0 until layout.childCount).map { layout.getChildAt(it) } }
            .filter { it.findViewById<View>(R.id.showcase_group_items) != null }

    private fun View.title() = findViewById<TextView>(R.id.showcase_group_title)!!.text.toString()

    /** The shown groups in order: title to the names of the items on screen. */
    protected fun groups(tag: String, layoutId: Int): Map<String, List<String>> = groupViews(tag, layoutId).associate { group ->
        val items = group.findViewById<RecyclerView>(R.id.showcase_group_items)!!
        // Only the list's attached children are read, so the names are those currently laid out,
        // not the whole adapter; with duplicate titles associate keeps the last group.
        group.title() to (0 until items.childCount).map { items.getChildAt(it).name() }
    }

    /**
     * first throws NoSuchElementException when no shown group has that title.
     */
    protected fun groupView(tag: String, layoutId: Int, title: String) = groupViews(tag, layoutId).first { it.title() == title }
}
