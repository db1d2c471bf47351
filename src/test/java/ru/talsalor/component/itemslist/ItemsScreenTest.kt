package ru.talsalor.component.itemslist

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import ru.talsalor.AppTest
import ru.talsalor.R
import ru.talsalor.component.authorization.activity.AuthorizationActivity
import ru.talsalor.component.main.MainScreenActivity
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.other.ItemFilesUtils

/** The main screen as the launcher opens it, and finding and tapping what the screens show. */
abstract class ItemsScreenTest : AppTest() {

    protected fun launch(): MainScreenActivity {
        Robolectric.buildActivity(AuthorizationActivity::class.java).setup()
        idle()
        return Robolectric.buildActivity(MainScreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            .also { idle() }
    }

    /** What the router opened on top of the tabs. */
    protected val MainScreenActivity.screen: Fragment? get() = supportFragmentManager.findFragmentById(R.id.main_container)

    protected val Fragment.root: View get() = requireView()

    /** The shown view with exactly this text (waits for it). */
    protected fun View.find(text: String): View {
        var found: View? = null
        waitFor { found = firstShown { it is TextView && it.text.toString() == text }; found != null }
        return found!!
    }

    protected fun View.click(text: String) {
        find(text).performClick()
        idle()
    }

    /** The shown list row with all these texts (waits for it). */
    protected fun View.row(vararg texts: String): View {
        var found: View? = null
        waitFor { found = rowViews().find { it.texts().containsAll(texts.toList()) }; found != null }
        return found!!
    }

    /** Taps the button of the row that shows the name. */
    protected fun View.click(name: String, button: String) = row(name, button).click(button)

    /** The rows' texts, in list order; a row of a name, its buttons' labels and the menu sign. */
    protected fun View.rows(): List<List<String>> = rowViews().map { it.texts() }

    /** The first texts of the rows (waits for some). */
    protected fun View.names(): List<String> {
        waitFor { rows().isNotEmpty() }
        return rows().map { it.first() }
    }

    private fun View.rowViews(): List<View> =
        (firstShown { it is RecyclerView } as RecyclerView?)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .orEmpty()

    /** Chooses the action from the menu of the row that shows the name (waits until the menu offers it). */
    protected fun View.choose(name: String, title: String) {
        var action: MenuItem? = null
        waitFor {
            row(name).find("⋮").performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu().menu
            action = (0 until menu.size()).map { menu.getItem(it) }.find { it.title == title }
            action != null
        }
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(action!!.itemId, 0)
        idle()
    }

    /** Puts a file in the item's folder, as a download does. */
    protected fun downloaded(itemId: Int) = File(ItemFilesUtils.getItemFilesFolderPath(itemId)).apply { mkdirs() }
        .resolve("book.html").writeText("<p/>")

    /** The stored item with the user's flags (a blank one until it is stored). */
    protected fun item(id: Int) = inject<ItemsListInteractor>().getItemById(id).get().firstOrNull() ?: ItemViewModel()

    private fun View.firstShown(matches: (View) -> Boolean): View? = when {
        visibility != View.VISIBLE -> null
        matches(this) -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).firstShown(matches) }.firstOrNull()
        else -> null
    }
}
