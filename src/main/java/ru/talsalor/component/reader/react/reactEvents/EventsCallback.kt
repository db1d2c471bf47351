package ru.talsalor.component.reader.react.reactEvents

import ru.talsalor.data.model.domain.BookmarkModel
import ru.talsalor.data.model.domain.NoteModel

/**
 * What the reader view reports while a book is read.
 */
interface EventsCallback {
    fun onError(message: String, code: Int)
    fun onDeleteBookmark(id: Int)
    fun onAddBookmark(bookmarkModel: BookmarkModel)
    fun onDeleteNote(id: Int)
    fun onAddNote(noteModel: NoteModel)
    /** Reading time spent since the last report, in seconds. */
    fun onSpentTime(time: Long)
    fun onLocationChange(locationModel: LocationModel)
    fun onTapLink(src: String)
}
