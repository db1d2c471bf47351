/*
 * Shows one book's notes in a swipe-to-dismiss list and hands the chosen note back to the caller
 * as an activity result. Notes are loaded, deleted, re-added and renamed through the interactor.
 * Each of those calls runs on the IO scheduler, and its result is applied to the in-memory list
 * and adapter on the main thread. Each subscription is added to disposableManager. The companion
 * starter puts the book id and an optional note to highlight into the intent, and onCreate reads
 * them back under the same keys.
 */
package ru.talsalor.component.reader.engine.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import ru.talsalor.R
import ru.talsalor.component.reader.engine.notes.NoteAdapter
import ru.talsalor.component.reader.engine.notes.NoteNameDialog
import ru.talsalor.component.reader.engine.other.FontUtil
import ru.talsalor.component.reader.engine.tasks.CommonAsyncTaskState
import ru.talsalor.component.reader.engine.views.EnhancedListView
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.NoteInteractor
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.extension.addTo
import ru.talsalor.other.rx.DisposableManager
import ru.talsalor.other.util.DisplayUtil

class NotesActivity : FullScreenActivity() {

    val noteInteractor: NoteInteractor by inject()
    val networkStateReceiver: NetworkStateReceiver by inject()
    val settings: Settings by inject()

    /**
     * Stays 0 when the launching intent has no "book" extra.
     */
    private var bookId: Int = 0

    private var state: CommonAsyncTaskState? = null
    /**
     * Taken from the intent and used once, after the first successful load, to scroll to that
     * note; it is then cleared.
     */
    private var selectedNoteModel: NoteModel? = null

    internal var adapter: NoteAdapter? = null
    /**
     * Given to the adapter and also indexed directly by the click handler, so every change here is
     * followed by notifyDataSetChanged.
     */
    private val noteModels = mutableListOf<NoteModel>()
    internal val disposableManager = DisposableManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note)
        bookId = intent.getIntExtra("book", 0)
        selectedNoteModel = intent.getParcelableExtra("note")
        initList()
        initToolbar()

        // A negative stored brightness means no override, so the window keeps its current
        // brightness.
        settings.brightness.also {
            if (it >= 0) {
                DisplayUtil.changeBrightness(
                    this, it
                )
            }
        }
        // Created before the first onStart, which calls attach on it; onStop calls detach.
        state = CommonAsyncTaskState()
        getNotes()
    }

    private fun initList() {
        adapter = NoteAdapter(this, R.layout.note_item, noteModels)
        val enhancedListView = findViewById<EnhancedListView?>(R.id.notes_listview)
        enhancedListView?.adapter = adapter
        // The clicked position indexes noteModels directly, so the list order must match the
        // adapter's order.
        enhancedListView?.setOnItemClickListener { _, _, i, _ ->
            goToNote(noteModels[i])
        }
        // The note is deleted from storage at once; the returned Undoable re-adds the same model
        // at its old index, for example index 2 goes back to index 2.
        enhancedListView?.setDismissCallback { _, i ->
            val model: NoteModel? = adapter?.getItem(i)
            if (model != null) {
                removeNote(model)
            }
            object : EnhancedListView.Undoable() {
                override fun undo() {
                    model?.let { addNote(i, it) }
                }
            }
        }
        findViewById<TextView>(R.id.notes_listview_empty_text)
            ?.setTypeface(FontUtil.get(this, FontUtil.CHARTER_ITC_BOLD))

        enhancedListView?.emptyView = findViewById<TextView>(R.id.notes_listview_empty_text)
        enhancedListView?.setUndoStyle(EnhancedListView.UndoStyle.COLLAPSED_POPUP)
        enhancedListView?.enableSwipeToDismiss()
        adapter?.setOnNoteClickListener(object :
                OnNoteClickListener {
                override fun onNoteEditClick(noteModel: NoteModel) {
                    editNoteName(noteModel)
                }
            })
        enhancedListView?.setItemDeletedMessage(R.string.hybrid_reader_note_deleted)
        enhancedListView?.setNItemsDeletedMessage(R.string.hybrid_reader_notes_deleted)
    }

    private fun scrollToSelectedNote() {
        if (selectedNoteModel == null) {
            return
        }

        // The adapter is set in initList before getNotes runs, so it is non-null here; getPosition
        // returns -1 when the note is not in the list, and then no scroll happens.
        val position: Int = adapter!!.getPosition(selectedNoteModel)
        if (position > -1) {
            findViewById<EnhancedListView?>(R.id.notes_listview)?.smoothScrollToPosition(position)
        }

        selectedNoteModel = null
    }

    private fun goToNote(noteModel: NoteModel) {
        val data = Intent()
        // The caller receives both the chapter number and the whole note, so it can move to that
        // chapter and find the note.
        data.putExtra("chapter", noteModel.chapterNumber)
        data.putExtra("note", noteModel)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Used both to undo a swipe and by nothing else in this file; the list insert happens only
     * after the store succeeds, so a failed save leaves the list unchanged.
     */
    internal fun addNote(position: Int, item: NoteModel) {
        noteInteractor.addNote(item)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                noteModels.add(position, item)
                adapter?.notifyDataSetChanged()
            }) {
                showError()
            }.addTo(disposableManager)
    }

    private fun removeNote(item: NoteModel) {
        noteInteractor.deleteNote(item.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Matching by id removes the entry even if it is a different object from the one
                // that was swiped.
                noteModels.removeAll { it.id == item.id }
                adapter?.notifyDataSetChanged()
            }) { showError() }.addTo(disposableManager)
    }


    /**
     * Back and the toolbar home button both finish with RESULT_CANCELED, so the caller gets no
     * chapter.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onStop() {
        // Drops any pending undo popup before the activity leaves the screen; the deletion itself
        // was already sent when the item was dismissed.
        findViewById<EnhancedListView?>(R.id.notes_listview)?.discardUndo()

        state?.detach()

        super.onStop()
    }

    override fun onStart() {
        super.onStart()

        state?.attach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The adapter calls this when a row's edit control is tapped, which opens the rename dialog.
     */
    interface OnNoteClickListener {
        fun onNoteEditClick(noteModel: NoteModel)
    }

    companion object {

        @JvmOverloads
        fun startActivityForResult(from: Activity, bookId: Int, noteModel: NoteModel? = null) {
            val intent = Intent(from, NotesActivity::class.java) //NOSONAR
            intent.putExtra("book", bookId)
            intent.putExtra("note", noteModel)
            // With CLEAR_TOP and REORDER_TO_FRONT set, an existing NotesActivity can be reused
            // instead of a new one being stacked on top.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // The caller matches request code 500 in its result handling.
            from.startActivityForResult(intent, 500)
        }

    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_n)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.hybrid_reader_notes_title)
    }

    private fun getNotes() {
        // Loads from the network when it is reachable and from the local database otherwise.
        val type =
            if (networkStateReceiver.isInternetAvailable()) SourceType.NET else SourceType.DB
        noteInteractor.getNotes(bookId, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Replaces the whole list rather than appending, then scrolls only after the
                // adapter has the new positions.
                noteModels.clear()
                noteModels.addAll(it)
                adapter?.notifyDataSetChanged()
                scrollToSelectedNote()
            }) {
                showError()
            }
            .addTo(disposableManager)
    }

    /**
     * Every failed load, save or delete shows this same generic message.
     */
    private fun showError() = Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show()

    private fun editNoteName(referenceNoteModel: NoteModel) {
        // Kept so that a cancel or a failed save can restore the name that was stored before
        // editing.
        val savedName = referenceNoteModel.name
        // Tells onDismiss whether the dialog ended by confirm or by cancel.
        var confirmed = false
        val dialog = NoteNameDialog.newInstance(object : NoteNameDialog.OnNoteNameDialogEventListener {
            override fun onConfirmClick(noteName: String) {
                // The name is set on the shown model itself, so refreshing the adapter shows it
                // without reloading; a failed save puts the stored name back.
                confirmed = true
                referenceNoteModel.name = noteName
                // Saving the rename reuses addNote with the same model, which already carries the
                // new name.
                noteInteractor.addNote(referenceNoteModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        adapter?.notifyDataSetChanged()

                        Toast.makeText(this@NotesActivity, R.string.hybrid_reader_dialog_note_updated, Toast.LENGTH_SHORT).show()
                    }) {
                        referenceNoteModel.name = savedName
                        adapter?.notifyDataSetChanged()
                        showError()
                    }
                    .addTo(disposableManager)
            }

            override fun onTextChanged(text: String) {
                // Each keystroke is written into the model, so the model holds the typed text
                // until confirm keeps it or dismiss restores savedName.
                referenceNoteModel.name = text
            }

            override fun onDismiss() {
                // A cancelled dialog leaves the stored name.
                if (!confirmed) referenceNoteModel.name = savedName
            }

        }, referenceNoteModel.name, true)

        // The tag names the dialog fragment in the fragment manager.
        dialog.show(supportFragmentManager, "NameDialog")
    }
}
