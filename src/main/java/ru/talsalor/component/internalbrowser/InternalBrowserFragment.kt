/*
 * Shows a web page under a toolbar title, with the URL and title passed in through the fragment's
 * arguments. create packs both strings into a Bundle, and providePresenter reads them back for the
 * presenter. The presenter sends them to initScreen, which sets the title, configures the WebView
 * and loads the page.
 */
package ru.talsalor.component.internalbrowser

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import kotlinx.android.synthetic.main.fragment_internal_browser.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.presentation.global.BaseFragment

/**
 * A web page (a game) inside the app.
 */
class InternalBrowserFragment : BaseFragment(), InternalBrowserView {

    @InjectPresenter
    internal lateinit var presenter: InternalBrowserPresenter

    @ProvidePresenter
    fun providePresenter(): InternalBrowserPresenter = getDefaultScope().get {
        // A missing argument becomes an empty string rather than null, so the presenter always
        // gets two strings.
        parametersOf(requireArguments().getString(EXTRA_URL).orEmpty(), requireArguments().getString(EXTRA_TITLE).orEmpty())
    }

    override val layoutRes = R.layout.fragment_internal_browser

    @SuppressLint("SetJavaScriptEnabled")
    override fun initScreen(url: String, title: String) {
        postViewAction {
            browser_toolbar.title = title
            browser_webview.settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            browser_webview.webViewClient = WebViewClient()
            // The URL is loaded as given; an empty URL from a missing argument is still passed to
            // loadUrl.
            browser_webview.loadUrl(url)
        }
    }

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
