/*
 * Hosts the book reader. The item id from the intent goes to the presenter that Koin builds, and
 * the reader view appears when the presenter calls showReactView. Resume and pause are forwarded
 * to the presenter. The notes button opens the notes screen for the same id, and a chapter sent
 * back from there is opened in the reader view.
 */
package ru.talsalor.component.reader.react.readBook

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import kotlinx.android.synthetic.main.activity_read_book.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.component.reader.engine.activities.NotesActivity
import ru.talsalor.presentation.global.BaseActivity
import ru.talsalor.stubs.reader.ReaderView

/**
 * The reader of a downloaded book: the reader view (its stand-in here) and the way to the book's
 * notes; a note picked there opens its chapter.
 */
class ReadBookActivity : BaseActivity(), ReadBookView {

    @InjectPresenter
    lateinit var presenter: ReadBookPresenter

    @ProvidePresenter
    fun providePresenter(): ReadBookPresenter = get { parametersOf(intent.getIntExtra(EXTRA_ITEM_ID, -1)) }

    /**
     * Null until showReactView runs; a note result or an update arriving before then is dropped.
     */
    private var readerView: ReaderView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read_book)
        read_book_notes.setOnClickListener {
            NotesActivity.startActivityForResult(this, intent.getIntExtra(EXTRA_ITEM_ID, -1))
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        // The presenter is told before the activity's own pause runs.
        presenter.onPause()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted; a result without a chapter extra opens chapter 0.
        if (resultCode == RESULT_OK) data?.let { readerView?.openChapter(it.getIntExtra("chapter", 0)) }
    }

    override fun showReactView(itemId: Int, bundle: Bundle) {
        // Any earlier reader view is removed from the container, so only the newest one is shown.
        readerView = ReaderView(this, bundle, presenter)
        read_book_container.removeAllViews()
        read_book_container.addView(readerView)
    }

    override fun updateBookmarksAndNotes(
        itemId: Int, notesJson: String, bookmarksJson: String, location: Double, cfi: String, bookFilesFolder: String
    ) {
        // Only the notes and bookmarks JSON are passed on; the other arguments are not used here.
        readerView?.update(notesJson, bookmarksJson)
    }

    override fun close() = finish()

    /**
     * Opens the tapped link in whatever app handles ACTION_VIEW for that URI.
     */
    override fun startActivityOnTapLink(src: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(src)))

    companion object {
        const val EXTRA_ITEM_ID = "extra_item_id"

        fun createIntent(context: Context, itemId: Int): Intent =
            Intent(context, ReadBookActivity::class.java).putExtra(EXTRA_ITEM_ID, itemId)
    }
}
