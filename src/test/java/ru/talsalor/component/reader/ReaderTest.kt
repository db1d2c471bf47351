/*
 * Checks the book reader and the notes list against book 1 after it has been downloaded through
 * the app: where the book opens, page turns and links, reading statistics, bookmarks and notes in
 * the local database and on the server, and renaming and swiping away notes. downloadBook signs
 * in, syncs the inventory and waits for the download's progress stream to complete, so each test
 * that calls it has the book's files on disk. The reader is ReadBookActivity built from the intent
 * Screens.ReadBook creates, and its state is read only from the texts on screen, which the tests
 * wait for before asserting. The notes tests build NotesActivity directly and read names from its
 * adapter.
 */
package ru.talsalor.component.reader

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.talsalor.AppTest
import ru.talsalor.R
import ru.talsalor.Screens
import ru.talsalor.component.reader.engine.activities.NotesActivity
import ru.talsalor.component.reader.engine.views.EnhancedListView
import ru.talsalor.component.reader.react.readBook.ReadBookActivity
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.NoteInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.interactors.interfaces.StatisticsInteractor
import ru.talsalor.domain.repository.interfaces.local.StatisticDbRepository
import ru.talsalor.domain.repository.interfaces.net.BookmarkNetRepository
import ru.talsalor.domain.repository.interfaces.net.NoteNetRepository
import ru.talsalor.domain.repository.local.BookmarkDbRepository
import ru.talsalor.domain.repository.local.NoteDbRepository
import ru.talsalor.domain.usecases.inventory.interfaces.UpdateInventoryUseCase
import ru.talsalor.stubs.server.TalsalorServer

class ReaderTest : AppTest() {

    private val chapter1 = "Chapter 1. The Island"
    private val chapter2 = "Chapter 2. The Lamp"

    /** Anna signs in, her items are synced and she downloads book 1 through the app. */
    private fun downloadBook() {
        signIn()
        // The inventory is synced and the progress observer is attached before downloadItem is
        // called, so no progress value is missed.
        inject<UpdateInventoryUseCase>().execute().run()
        val downloads = inject<DownloadItemInteractor>()
        val progress = downloads.observeProgress(1).test()
        downloads.downloadItem(1)
        // awaitDone waits up to 10 seconds for the stream to end; the third field of the last
        // progress value must be "2".
        assertEquals("2", progress.awaitDone(10, TimeUnit.SECONDS).values().last().third)
    }

    /**
     * itemId defaults to book 1; -1 is passed only for the case where the reader closes.
     */
    private fun open(itemId: Int = 1) =
        Robolectric.buildActivity(ReadBookActivity::class.java, Screens.ReadBook(itemId).createIntent(app))

    private fun Activity.texts() = window.decorView.texts()

    /**
     * Depth-first search for a TextView whose text equals the string exactly; visibility is not
     * checked, so a hidden view can match.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * The !! fails the test when no view shows the text.
     */
    private fun Activity.click(text: String) = window.decorView.withText(text)!!.performClick()

    private fun seedNotes(notes: NoteInteractor = inject()) {
        // Two notes on chapters 1 and 2, each with its own CFI; the list tests expect them in this
        // order.
        notes.addNote(NoteModel(itemId = 1, cfi = "epubcfi(/6/2)", name = "Arrival", text = "The boat left", chapterNumber = 1)).get()
        notes.addNote(NoteModel(itemId = 1, cfi = "epubcfi(/6/4)", name = "The wick", text = "Her father", chapterNumber = 2)).get()
    }

    /**
     * By default the book id 1 goes under the "book" extra; the notes-list test instead passes the
     * intent the reader itself started.
     */
    private fun notesActivity(intent: Intent = Intent(app, NotesActivity::class.java).putExtra("book", 1)) =
        Robolectric.buildActivity(NotesActivity::class.java, intent).setup().get()

    /**
     * Names are read from the adapter, not from the views, so rows that are not laid out still
     * count.
     */
    private fun NotesActivity.names(): List<String> = adapter!!.run { (0 until count).map { getItem(it)!!.name } }

    /** Types the name into the first note's rename dialog and leaves it by the button. */
    private fun NotesActivity.rename(name: String, button: Int) {
        // Advancing the main looper by 100 ms lets the list lay out its rows before the first
        // child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        findViewById<EnhancedListView>(R.id.notes_listview)!!.getChildAt(0).findViewById<View>(R.id.note_item_edit)!!.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.window!!.decorView.withText(names()[0]) as EditText).setText(name)
        // button is a DialogInterface constant; the tests use BUTTON_NEGATIVE to cancel and
        // BUTTON_POSITIVE to confirm.
        dialog.getButton(button).performClick()
        idle()
    }

    @Test
    fun aBookOpensAtItsSavedPlaceAndItsReadingIsSavedAndCounted() {
        downloadBook()
        val first = open().setup()
        val reader = first.get()
        waitFor { chapter1 in reader.texts() }
        // The saved place for book 1 puts it at chapter 1 of 2, shown as 50%.
        assertTrue("Chapter 1 of 2, 50%" in reader.texts())
        // The clock is moved 30 seconds, the spent time the statistics row must later record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        reader.click("Next page")
        assertTrue(chapter2 in reader.texts())
        reader.click("lighthouses of the north")
        // Tapping the link's text starts an activity with the link's URL as its data.
        assertEquals("https://example.com/lighthouses", shadowOf(reader).nextStartedActivity.dataString)
        // The reader is taken through destroy before waiting for its statistics: item 1, 30
        // seconds spent and location 1.0 after the page turn.
        first.pause().stop().destroy()

        val statistics = inject<StatisticDbRepository>()
        waitFor { statistics.getStatistics().get().any { it.itemId == 1 && it.spentTime == 30 && it.location == 1.0 } }
        inject<StatisticsInteractor>().sendAllStatistics().run()
        // After sending, the local statistics table must be empty.
        assertTrue(statistics.getStatistics().get().isEmpty())

        val again = open().setup().get()
        waitFor { chapter2 in again.texts() }
        // A second open resumes at chapter 2, shown as 100%, the place left by the first session.
        assertTrue("Chapter 2 of 2, 100%" in again.texts())
    }

    @Test
    fun withoutACfiTheBookOpensAtItsPercentAndAnIdOfMinusOneCloses() {
        // With id -1 the activity is finishing after create and start, before any book exists, so
        // this runs before downloadBook.
        assertTrue(open(-1).create().start().get().isFinishing)
        downloadBook()
        // The progress is 1.0 with a null CFI, so the reader must go by the percent alone and open
        // chapter 2.
        inject<ProgressInteractor>().saveProgressForItem(ItemProgressModel(1, "book", 1.0, null, 1)).run()
        val reader = open().setup().get()
        waitFor { chapter2 in reader.texts() }
    }

    @Test
    fun bookmarksAndNotesAddedAndDeletedInTheReaderAreStoredAndShown() {
        downloadBook()
        val reader = open().setup().get()
        waitFor { chapter1 in reader.texts() }
        reader.click("Add bookmark")
        // Each button's label turns into its remove form once the bookmark or note is added.
        waitFor { "Remove bookmark" in reader.texts() }
        reader.click("Add note")
        waitFor { "Remove note" in reader.texts() }
        val notesDb = inject<NoteDbRepository>()
        val notesNet = inject<NoteNetRepository>()
        val bookmarksDb = inject<BookmarkDbRepository>()
        val bookmarksNet = inject<BookmarkNetRepository>()
        val text = "The boat left Mira on the pier with two bags and a letter for her father"
        // The local note holds the page's text; the server copy is checked by CFI and chapter
        // number.
        assertEquals(listOf(text), notesDb.getNotes(1).get().map { it.text })
        assertEquals(listOf("epubcfi(/6/2)" to 1), notesNet.getNotes(1).get().map { it.cfi to it.chapterNumber })
        assertEquals(listOf("epubcfi(/6/2)"), bookmarksDb.getBookmarks(1).get().map { it.cfi })
        // The bookmark is checked locally by its CFI and on the server by the item id it belongs
        // to.
        assertEquals(listOf(1), bookmarksNet.getBookmarks().get().map { it.itemId })

        reader.click("Remove bookmark")
        waitFor { "Add bookmark" in reader.texts() }
        reader.click("Remove note")
        waitFor { "Add note" in reader.texts() }
        // Removing must clear both the local and the server copy of the note and of the bookmark.
        assertTrue(notesDb.getNotes(1).get().isEmpty() && notesNet.getNotes(1).get().isEmpty())
        assertTrue(bookmarksDb.getBookmarks(1).get().isEmpty() && bookmarksNet.getBookmarks().get().isEmpty())
    }

    @Test
    fun theNotesListShowsTheBookNotesAndATapReturnsToTheReaderAtItsChapter() {
        downloadBook()
        val notes = inject<NoteInteractor>()
        seedNotes(notes)
        val reader = open().setup().get()
        waitFor { chapter1 in reader.texts() }
        reader.click("Заметки")
        // The notes list is started for a result; the test builds NotesActivity from that intent
        // and hands its result back to the reader itself.
        val started = shadowOf(reader).nextStartedActivityForResult.intent
        val list = notesActivity(started)
        waitFor { list.names() == listOf("Arrival", "The wick") }
        // Position 1 is the second seeded note, on chapter 2, so the reader must move there after
        // the result.
        list.findViewById<EnhancedListView>(R.id.notes_listview)!!.performItemClick(null, 1, 0)
        assertTrue(list.isFinishing)
        shadowOf(reader).receiveResult(started, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        waitFor { chapter2 in reader.texts() }

        setOnline(false)
        notes.addNote(NoteModel(itemId = 1, cfi = "epubcfi(/6/6)", name = "Offline")).get()
        val offline = notesActivity()
        // Offline, the note added just now must be listed with the two seeded ones; the order is
        // not checked.
        waitFor { offline.names().sorted() == listOf("Arrival", "Offline", "The wick") }

        // Online with the server gone, the list says the notes could not be loaded.
        setOnline(true)
        // Online with the server stopped, opening the list must end in the error toast.
        TalsalorServer.stop()
        notesActivity()
        waitFor { ShadowToast.getTextOfLatestToast() == "Что-то пошло не так" }
    }

    @Test
    fun aSwipedNoteIsDeletedUntilUndoneAndARenameIsStored() {
        signIn()
        seedNotes()
        val notesNet = inject<NoteNetRepository>()
        val list = notesActivity()
        waitFor { list.names().size == 2 }
        val listView = list.findViewById<EnhancedListView>(R.id.notes_listview)!!
        // The looper is advanced so the list has laid out its rows before the first one is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val row = listView.getChildAt(0)
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        // One swipe across the middle of the first row, from x = 10 to ten pixels short of the
        // list's width, with every event sharing the same down time.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to listView.width - 10f,
            MotionEvent.ACTION_UP to listView.width - 10f).forEach { (action, x) ->
            listView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        }
        // The swiped note leaves the list and the server at once, and the list shows the
        // deleted-note text.
        waitFor { list.names() == listOf("The wick") }
        assertEquals(listOf("The wick"), notesNet.getNotes(1).get().map { it.name })
        assertTrue("Заметка удалена" in list.texts())
        // Undo brings the note back in the list and on the server.
        list.click("Отменить")
        waitFor { list.names() == listOf("Arrival", "The wick") }
        assertEquals(2, notesNet.getNotes(1).get().size)

        // A cancelled rename keeps the name; the restored note lives on: renamed, it stays one
        // note on the server and in Room.
        list.rename("Not kept", DialogInterface.BUTTON_NEGATIVE)
        // The cancelled rename saves nothing, so the names are checked at once with no wait.
        assertEquals(listOf("Arrival", "The wick"), list.names())
        // The confirmed rename must leave exactly two notes in the list, on the server and in the
        // local database, so the restored note is renamed in place and not stored twice.
        list.rename("Arrival at dawn", DialogInterface.BUTTON_POSITIVE)
        waitFor { ShadowToast.getTextOfLatestToast() == "Заметка изменена" }
        assertEquals(listOf("Arrival at dawn", "The wick"), list.names())
        assertEquals(listOf("Arrival at dawn", "The wick"), notesNet.getNotes(1).get().map { it.name }.sorted())
        assertEquals(listOf("Arrival at dawn", "The wick"), inject<NoteDbRepository>().getNotes(1).get().map { it.name }.sorted())
    }
}
