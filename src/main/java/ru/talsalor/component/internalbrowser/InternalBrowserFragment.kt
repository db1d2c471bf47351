package ru.talsalor.component.internalbrowser

import android.os.Bundle
import ru.talsalor.R
import ru.talsalor.presentation.global.BaseFragment

/**
 * A web page (a game) inside the app.
 */
class InternalBrowserFragment : BaseFragment() {

    override val layoutRes = R.layout.fragment_internal_browser

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"

        fun create(url: String, title: String) = InternalBrowserFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_URL, url)
                putString(EXTRA_TITLE, title)
            }
        }
    }
}
