/*
 * Binds each note to a row inflated from the given layout. The row shows the note's name and text,
 * and its edit button reports that note to the listener set by the notes screen.
 */
package ru.talsalor.component.reader.engine.notes

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import kotlinx.android.synthetic.main.note_item.view.*
import ru.talsalor.component.reader.engine.activities.NotesActivity
import ru.talsalor.data.model.domain.NoteModel
import ru.talsalor.extension.inflate

/**
 * A book's notes: each row shows the note's name and quoted text, with a button to rename it.
 */
class NoteAdapter(context: Context, private val resource: Int, notes: MutableList<NoteModel>) :
    ArrayAdapter<NoteModel>(context, resource, notes) {

    /**
     * Null until set; edit clicks before then do nothing.
     */
    private var onNoteClickListener: NotesActivity.OnNoteClickListener? = null

    fun setOnNoteClickListener(listener: NotesActivity.OnNoteClickListener) {
        onNoteClickListener = listener
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when there is one; the layout must contain the three note_item
        // views.
        val view = convertView ?: parent.inflate(resource)
        val note = getItem(position)!!
        view.note_item_name.text = note.name
        view.note_item_text.text = note.text
        // A new handler is set on every bind and captures this position's note, so a reused row
        // reports the note it now shows.
        view.note_item_edit.setOnClickListener { onNoteClickListener?.onNoteEditClick(note) }
        return view
    }
}
