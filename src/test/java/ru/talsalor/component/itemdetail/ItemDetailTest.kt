/*
 * Tests the item screens opened through ItemScreenRouter inside a MainScreenActivity that is built
 * afresh for every test. The card is checked by its visible texts, and its chips by the fragment
 * class and arguments they open. openItem is checked for each item type: a game in the internal
 * browser, a book at its card or in the reader, and a test from intro through questions to result.
 * Each question advances only after a delayed step, so answer runs the looper's clock forward. The
 * Russian qualifier makes the app's labels match the Russian strings asserted here.
 */
package ru.talsalor.component.itemdetail

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.talsalor.AppTest
import ru.talsalor.R
import ru.talsalor.component.internalbrowser.InternalBrowserFragment
import ru.talsalor.component.itemdetail.screens.item.ItemDetailFragment
import ru.talsalor.component.itemdetail.screens.test.step.TestStepFragment
import ru.talsalor.component.itemslist.ItemsListFragment
import ru.talsalor.component.main.MainScreenActivity
import ru.talsalor.component.reader.react.readBook.ReadBookActivity
import ru.talsalor.data.model.net.AnswerData
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.ItemSubType
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.domain.usecases.items.interfaces.RequestTestResultsUseCase
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.stubs.server.TalsalorServer
import java.time.Duration

/** The item card, opening items by type, and a test from its intro to its result. */
@Config(qualifiers = "ru")
class ItemDetailTest : AppTest() {

    private lateinit var controller: ActivityController<MainScreenActivity>
    private lateinit var main: MainScreenActivity
    /**
     * Resolved on each access from Koin.
     */
    private val itemScreenRouter get() = inject<ItemScreenRouter>()

    @Before
    fun launch() {
        // Every test starts on a freshly set-up main screen with an empty container.
        controller = Robolectric.buildActivity(MainScreenActivity::class.java).setup()
        main = controller.get()
        idle()
    }

    /**
     * Loads the item from the network source; single throws unless exactly one item comes back.
     */
    private fun item(id: Int) = inject<GetItemsByIdsUseCase>().execute(listOf(id), SourceType.NET).blockingFirst().single()

    /**
     * Null while nothing is shown in the main container.
     */
    private fun screen() = main.supportFragmentManager.findFragmentById(R.id.main_container)

    /**
     * False, not an error, when there is no screen or it has no view yet.
     */
    private fun shows(text: String) = screen()?.view?.texts()?.contains(text) == true

    private fun click(text: String) {
        // Depth first, the first TextView whose whole text equals the label; the !! below throws
        // if there is none.
        fun View.find(): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find() } }
        screen()!!.requireView().find()!!.performClick()
        idle()
    }

    /** The screen on top is the expected fragment with the same arguments. */
    private fun assertOpened(expected: Fragment) {
        // Bundle has no value-based equals, so the arguments are compared as key-to-value maps.
        fun Bundle.toMap() = keySet().associateWith { get(it) }
        assertEquals(expected.javaClass, screen()?.javaClass)
        assertEquals(expected.requireArguments().toMap(), screen()!!.requireArguments().toMap())
    }

    @Test
    fun cardShowsTheItemsDetailsAndItsChipsOpenLists() {
        itemScreenRouter.showItemCard(inject(), 6, ItemType.HYBRID, ItemSubType.FULL, false)
        waitFor { shows("Astronomy") }
        // The size is formatted with the app's own context, so the locale and units match what the
        // card shows.
        assertEquals(listOf("Stars Explained", "Страниц", "96 страниц", "Длительность", "1 ч 30 мин", "Размер",
            Formatter.formatShortFileSize(app, item(6).fullItemSize), "Издательство", "Open Sky", "Год", "2022", "Чтец",
            "Lena Voice", "The night sky, to read and to listen to.", "Категории", "Astronomy", "Editors' choice", "space",
            "stars"), screen()!!.requireView().texts())

        click("Astronomy")
        // The category chip opens that category's list with id 31 and the category name as title.
        assertOpened(ItemsListFragment.create(31, ContentType.ITEMS_BY_CATEGORY, "", "Astronomy", "", emptyList(), emptyList()))
        main.onBackPressed()
        idle()
        click("space")
        // A tag chip opens a filter search with id -1 and the tag as both query and title.
        assertOpened(ItemsListFragment.create(-1, ContentType.SEARCHED_BY_FILTER, "space", "space", "", emptyList(), emptyList()))
    }

    @Test
    fun cardLeavesOutTheDetailsWithoutAValue() {
        // The already loaded item is passed along with the id.
        itemScreenRouter.showItemCard(inject(), 8, ItemType.AUDIO, ItemSubType.FULL, false, item(8))
        waitFor { shows("Lena Voice") }
        val texts = screen()!!.requireView().texts()
        assertTrue(texts.containsAll(listOf("Длительность", "30 мин 00 с", "Год", "2020")))
        // Pages and size have no value for this audio item, so their rows are left out.
        assertFalse(texts.contains("Страниц") || texts.contains("Размер"))
    }

    @Test
    fun openItemOpensAGameInTheBrowserAndABookInTheReaderOrAtItsCardAndRecordsIt() {
        itemScreenRouter.openItem(item(13))
        idle()
        val webView = (screen() as InternalBrowserFragment).requireView().findViewById<WebView>(R.id.browser_webview)!!
        // A game opens the internal browser on its page on the stub server and is recorded as the
        // last opened game.
        assertEquals(settings.currentUrl + "pages/word-hunt.html", shadowOf(webView).lastLoadedUrl)
        assertEquals(13, settings.getLastOpenedItemIdForType(ItemType.GAME))

        itemScreenRouter.openItem(item(1))
        // A book that is not downloaded opens at its card.
        waitFor { shows("The Lighthouse Keeper") }
        assertTrue(screen() is ItemDetailFragment)
        assertEquals(1, settings.getLastOpenedItemIdForType(ItemType.BOOK))

        // Marked as downloaded, the book goes straight to the reader with its id in the intent.
        itemScreenRouter.openItem(item(14).apply { downloaded = true })
        idle()
        val reader = shadowOf(app).nextStartedActivity
        assertEquals(ReadBookActivity::class.java.name, reader.component?.className)
        assertEquals(14, reader.getIntExtra(ReadBookActivity.EXTRA_ITEM_ID, -1))
    }

    private fun startTest() {
        itemScreenRouter.openItem(item(12))
        idle()
        click("Начать тест")
    }

    /** Taps the answer; the next question (or the result) follows after the short delay. */
    private fun answer(counter: String, text: String) {
        assertTrue(shows(counter))
        click(text)
        // Still on the same counter right after the tap, so the next step has not replaced the
        // screen yet.
        assertTrue(shows(counter))
        // Moves the looper clock 400 ms so the delayed switch to the next step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    @Test
    fun aTestGoesFromItsIntroThroughItsQuestionsToTheScoredResult() {
        itemScreenRouter.openItem(item(12))
        idle()
        assertTrue(screen()!!.requireView().texts().containsAll(listOf("What kind of reader are you?",
            "Answer three questions about your reading.", "There are no wrong answers.")))
        // Waits for the intro image so that loading does not overlap the start tap.
        waitFor { screen()!!.requireView().findViewById<ImageView>(R.id.detail_image)!!.drawable != null }
        click("Начать тест")

        assertTrue(screen()!!.requireView().texts().containsAll(listOf("How often do you read?", "Rarely", "Every week", "Every day")))
        answer("Вопрос 1 из 3", "Every day")
        answer("Вопрос 2 из 3", "Novels")
        answer("Вопрос 3 из 3", "By friends' advice")
        waitFor { shows("Curious reader") }
        assertTrue(screen()!!.requireView().texts().containsAll(listOf("Ваш результат: 4 / 6",
            "You read regularly and like to try new things.", "Mix a novel with some non-fiction.", "The Lighthouse Keeper",
            "Stars Explained")))

        click("Открыть все")
        // The expected items are requested for answer ids that match the taps, so the opened
        // list's arguments can be compared exactly.
        val items = inject<RequestTestResultsUseCase>().execute(12,
            listOf(AnswerData(121, listOf(1213)), AnswerData(122, listOf(1222)), AnswerData(123, listOf(1232)))).get().items
        assertOpened(ItemsListFragment.create(-1, ContentType.ITEMS_IN_TEST_RESULT, "", "Mix a novel with some non-fiction.", "",
            items, emptyList()))
    }

    @Test
    fun backDuringATestAsksToConfirm() {
        startTest()
        main.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(screen() is TestStepFragment)
        // The screen made again (as on turning the device) does not ask again.
        main = controller.recreate().get()
        idle()
        // The latest dialog is still the old, dismissed one, so no new confirmation was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        main.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming leaves the test, and the container is empty.
        assertNull(screen())
    }

    @Test
    fun tryAgainOnAFailedResultStartsTheTestAgain() {
        startTest()
        answer("Вопрос 1 из 3", "Rarely")
        answer("Вопрос 2 из 3", "Novels")
        setOnline(false)
        // Offline and with the server stopped, the result request after the last answer fails.
        TalsalorServer.stop()
        answer("Вопрос 3 из 3", "By the cover")
        waitFor { screen()?.view?.findViewById<View>(R.id.no_internet_layout)?.visibility == View.VISIBLE }

        click("Повторить")
        assertTrue(screen() is TestStepFragment)
        // Retry starts over from the first question instead of resending the answers.
        assertTrue(shows("Вопрос 1 из 3"))
    }
}
