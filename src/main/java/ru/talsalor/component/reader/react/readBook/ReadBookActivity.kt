package ru.talsalor.component.reader.react.readBook

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The reader of a downloaded book.
 */
class ReadBookActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_ITEM_ID = "extra_item_id"

        fun createIntent(context: Context, itemId: Int): Intent =
            Intent(context, ReadBookActivity::class.java).putExtra(EXTRA_ITEM_ID, itemId)
    }
}
