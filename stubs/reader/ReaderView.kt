// Stand-in for the reader view of the full app, a React Native component (a renderer, which is not
// rebuilt here): a plain view that shows the book of its bundle - the chapter HTML files in the
// bundle's "path", one chapter a page, with the place in the book - and turns the user's actions
// (page on, bookmark, note, a link of the chapter) into the EventsCallback calls the component makes.
// A place's cfi is "epubcfi(/6/<2 * chapter number>)"; its location is chapter number / chapters.
package ru.talsalor.stubs.reader

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File
import org.json.JSONArray
import ru.talsalor.component.reader.react.reactEvents.EventsCallback
import ru.talsalor.component.reader.react.reactEvents.LocationModel
import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.extension.toHtmlSpan

class ReaderView(context: Context, bundle: Bundle, private val callback: EventsCallback) : LinearLayout(context) {

    private val chapters = File(bundle.getString("path").orEmpty()).listFiles { file -> file.extension == "html" }
        .orEmpty().sortedBy { it.nameWithoutExtension.filter(Char::isDigit).toIntOrNull() }
    private var chapter = when (val location = bundle.get("location")) {
        is String -> chapterOf(location)
        is Double -> Math.ceil(location * chapters.size).toInt() - 1
        else -> 0
    }.coerceIn(0, (chapters.size - 1).coerceAtLeast(0))
    /** (id, cfi) of each note and bookmark. */
    private var notes = marks(bundle.getString("notes"))
    private var bookmarks = marks(bundle.getString("bookmarks"))
    private var lastTimeReport = SystemClock.elapsedRealtime()

    private val title = TextView(context)
    private val text = TextView(context)
    private val place = TextView(context)
    private val nextPage = Button(context).apply { text = "Next page"; setOnClickListener { openChapter(chapter + 2) } }
    private val bookmark = Button(context).apply { setOnClickListener { toggleBookmark() } }
    private val note = Button(context).apply { setOnClickListener { toggleNote() } }
    private val links = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        listOf(title, text, place, nextPage, bookmark, note, links).forEach { addView(it) }
        show()
    }

    /** Goes to the chapter (numbered from 1), as a jump to a note does. */
    fun openChapter(chapterNumber: Int) {
        if (chapterNumber !in 1..chapters.size) return
        val seconds = (SystemClock.elapsedRealtime() - lastTimeReport) / 1000
        lastTimeReport += seconds * 1000
        callback.onSpentTime(seconds)
        chapter = chapterNumber - 1
        callback.onLocationChange(LocationModel().also {
            it.location = location()
            it.cfi = cfi()
            it.chapterNumber = chapterNumber
        })
        show()
    }

    /** The lists the app sends after a change. */
    fun update(notesJson: String, bookmarksJson: String) {
        notes = marks(notesJson)
        bookmarks = marks(bookmarksJson)
        show()
    }

    private fun toggleBookmark() {
        val id = bookmarks.firstOrNull { it.second == cfi() }?.first
        if (id != null) callback.onDeleteBookmark(id)
        else callback.onAddBookmark(BookmarkModel(cfi = cfi(), chapterNumber = chapter + 1))
    }

    private fun toggleNote() {
        val id = notes.firstOrNull { it.second == cfi() }?.first
        if (id != null) callback.onDeleteNote(id)
        else callback.onAddNote(NoteModel(cfi = cfi(), text = text.text.split(". ").first(), chapterNumber = chapter + 1))
    }

    private fun show() {
        val html = chapters.getOrNull(chapter)?.readText().orEmpty()
        title.text = Regex("<title>(.*?)</title>").find(html)?.groupValues?.get(1)
        text.text = html.substringAfter("<body>").replace(Regex("<h1>.*?</h1>"), "").toHtmlSpan().trim()
        place.text = "Chapter ${chapter + 1} of ${chapters.size}, ${Math.round(location() * 100)}%"
        bookmark.text = if (bookmarks.any { it.second == cfi() }) "Remove bookmark" else "Add bookmark"
        note.text = if (notes.any { it.second == cfi() }) "Remove note" else "Add note"
        links.removeAllViews()
        Regex("<a href=\"(.*?)\">(.*?)</a>").findAll(html).forEach { link ->
            links.addView(Button(context).apply {
                text = link.groupValues[2]
                setOnClickListener { callback.onTapLink(link.groupValues[1]) }
            })
        }
    }

    private fun cfi() = "epubcfi(/6/${2 * (chapter + 1)})"

    private fun chapterOf(cfi: String) = (Regex("/6/(\\d+)").find(cfi)?.groupValues?.get(1)?.toInt() ?: 2) / 2 - 1

    private fun location() = (chapter + 1).toDouble() / chapters.size

    private fun marks(json: String?): List<Pair<Int, String>> = JSONArray(json ?: "[]").let { array ->
        (0 until array.length()).map { array.getJSONObject(it).run { getInt("id") to getString("cfi") } }
    }
}
