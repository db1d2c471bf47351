/*
 * A dialog fragment with one text field, prefilled with the name from its arguments. The title
 * depends on the editing flag. Every edit and the Save press pass the text to the listener, and
 * every dismissal, whether after Save, after Cancel or by any other way, calls onDismiss. The
 * listener lives only in a field set by newInstance, not in the arguments, and every call to it is
 * null-safe.
 */
package ru.talsalor.component.reader.engine.notes

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.talsalor.R

/**
 * Asks for a note's name: tells the listener each change, the confirmed name and the dismissal.
 */
class NoteNameDialog : DialogFragment() {

    /**
     * Callbacks run on the main thread, from the text watcher, the Save button and the dismissal.
     */
    interface OnNoteNameDialogEventListener {
        fun onConfirmClick(noteName: String)
        fun onTextChanged(text: String)
        fun onDismiss()
    }

    private var listener: OnNoteNameDialogEventListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val nameEdit = EditText(requireContext())
        // requireArguments throws unless the fragment was given arguments, as newInstance does.
        nameEdit.setText(requireArguments().getString(ARG_NAME))
        nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Reports the whole current text, not the changed span. setText runs before the
            // watcher is added, so the prefilled name itself is not reported.
            override fun afterTextChanged(text: Editable?) {
                listener?.onTextChanged(text.toString())
            }
        })
        // Cancel has no handler of its own; it only closes the dialog, which still reaches
        // onDismiss.
        return AlertDialog.Builder(requireContext())
            .setTitle(
                if (requireArguments().getBoolean(ARG_EDITING)) R.string.hybrid_reader_dialog_note_edit_title
                else R.string.hybrid_reader_dialog_note_new_title
            )
            .setView(nameEdit)
            .setPositiveButton(R.string.hybrid_reader_dialog_note_save) { _, _ ->
                listener?.onConfirmClick(nameEdit.text.toString())
            }
            .setNegativeButton(R.string.cancel_button, null)
            .create()
    }

    /**
     * Runs on every dismissal; after Save it follows onConfirmClick.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    companion object {
        private const val ARG_NAME = "name"
        private const val ARG_EDITING = "editing"

        /** editing: the note exists already (the title asks for its name). */
        fun newInstance(listener: OnNoteNameDialogEventListener, name: String, editing: Boolean) =
            NoteNameDialog().apply {
                // Set as a field because an arbitrary listener object cannot be stored in the
                // Bundle.
                this.listener = listener
                arguments = Bundle().apply {
                    putString(ARG_NAME, name)
                    putBoolean(ARG_EDITING, editing)
                }
            }
    }
}
