/*
 * Shows a login web page in a WebView and passes the page client's callbacks to the presenter.
 * Koin builds the presenter with the pre-logout flag from the arguments. Once the activity exists,
 * the fragment turns on JavaScript, installs an AuthWebViewClient, turns off zoom and fits the
 * page to the screen width. Only then does it load the page. With no network it shows a toast and
 * loads nothing; otherwise it clears cookies and opens presenter.authUrl.
 */
package ru.talsalor.component.authorization.fragments.login.sberbank

import android.os.Bundle
import android.webkit.CookieManager
import android.widget.Toast
import kotlinx.android.synthetic.main.fragment_login_sberbank_account.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.component.authorization.fragments.login.sberbank.common.AuthWebViewClient
import ru.talsalor.presentation.global.BaseFragment

/*
 * Логин через Сбербанк
 */
@Deprecated(message = "Оффер отключён, логика на всякий случай пока остаётся")
class SberbankLoginFragment : BaseFragment(), SberbankLoginView {

    @InjectPresenter
    internal lateinit var presenter: SberbankLoginPresenter

    override val layoutRes: Int = R.layout.fragment_login_sberbank_account

    @ProvidePresenter
    fun providePresenter() = getDefaultScope().get<SberbankLoginPresenter>{
        // A missing bundle and a missing key both give false, so only create(true) turns
        // pre-logout on.
        parametersOf( arguments?.getBoolean(EXTRA_WITH_PRELOGOUT) ?: false )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        login_webview?.settings?.javaScriptEnabled = true
        // The three callbacks go, in order, to loginUser, setRequestInProgress and showProgress.
        login_webview?.webViewClient = AuthWebViewClient({
            presenter.loginUser(it)
        }, {
            presenter.setRequestInProgress(it)

        }, {
            showProgress(it)
        })

        // отключить браузерный зум
        login_webview?.settings?.builtInZoomControls = false
        login_webview?.settings?.setSupportZoom(false)
        // Scale 1 with overview mode and a wide viewport lays the page out at viewport width and
        // zooms out to fit the screen.
        login_webview?.setInitialScale(1)
        login_webview?.settings?.loadWithOverviewMode = true
        login_webview?.settings?.useWideViewPort = true

        loadLoginPage()
    }

    override fun onBackPressed(): Boolean {
        // Always returns true, so the press counts as handled after the presenter is told.
        super.onBackPressed()
        presenter.onBackPressed()
        return true
    }

    private fun loadLoginPage() {

        if (!presenter.networkStateReceiver.isInternetAvailable()) {
            context?.let {
                Toast.makeText(it, getString(R.string.error_no_internet_message_title), Toast.LENGTH_LONG).show()
            }
        } else {
            // Clears cookies before every load so the page starts with no session left from
            // before; the null callback means no one is told when this finishes.
            CookieManager.getInstance().removeAllCookies(null)
            login_webview?.loadUrl(presenter.authUrl)
        }
    }

    companion object {

        const val EXTRA_WITH_PRELOGOUT = "extra_with_prelogout"

        /**
         * The flag goes into arguments, which the fragment keeps when it is re-created.
         */
        fun create(withPreLogout: Boolean) =
            SberbankLoginFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_WITH_PRELOGOUT, withPreLogout)
                }
            }
    }
}
