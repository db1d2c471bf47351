package ru.talsalor.component.authorization.fragments.login.sberbank.common

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The bank page's client: the redirect to talsalor://auth?token=... is not loaded but gives its
 * token (the sign-in request starts); each page load shows progress.
 */
class AuthWebViewClient(
    private val onToken: (String) -> Unit,
    private val onRequestInProgress: (Boolean) -> Unit,
    private val onProgress: (Boolean) -> Unit
) : WebViewClient() {

    /** The WebResourceRequest form of this call ends here too (WebViewClient's default). */
    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        val token = uri.getQueryParameter("token")
        if (uri.scheme != REDIRECT_SCHEME || token == null) return false
        onRequestInProgress(true)
        onToken(token)
        return true
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) = onProgress(true)

    override fun onPageFinished(view: WebView, url: String) = onProgress(false)

    companion object {
        private const val REDIRECT_SCHEME = "talsalor"
    }
}
