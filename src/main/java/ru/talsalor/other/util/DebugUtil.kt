package ru.talsalor.other.util

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.environment.Settings

/**
 * Logging, and the hidden debug menu of test builds.
 */
class DebugUtil(private val authInteractor: AuthInteractor, private val settings: Settings) {

    /** In a test build a long tap on the anchor shows the server the app talks to. */
    fun initDebugContextMenu(context: Context, anchor: View, root: View) {
        if (!settings.isTestBuild) return
        anchor.setOnLongClickListener {
            Toast.makeText(context, settings.currentUrl, Toast.LENGTH_LONG).show()
            true
        }
    }

    companion object {
        private const val TAG = "Talsalor"

        fun printStackTrace(throwable: Throwable) {
            Log.e(TAG, throwable.message, throwable)
        }

        fun printStackTrace(message: String, level: Int = Log.DEBUG) {
            Log.println(level, TAG, message)
        }
    }
}
