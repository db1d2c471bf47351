/*
 * Hosts the authorization screens in R.id.auth_container, driven by Cicerone. The AppNavigator is
 * set on the shared NavigatorHolder once fragments resume and is removed on pause, so router
 * commands reach this activity only while it is in front. Its SplashPresenter is built by Koin
 * from three intent extras. Back presses go first to the shown fragment, then to the router.
 */
package ru.talsalor.component.authorization.activity

import android.os.Bundle
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.talsalor.R
import ru.talsalor.component.main.MainScreenActivity
import ru.talsalor.component.splash.SplashPresenter
import ru.talsalor.component.splash.SplashView
import ru.talsalor.presentation.global.BaseActivity
import ru.talsalor.presentation.global.BaseFragment

/**
 * The app's entry: opens the main screen, or hosts the sign-in flow (EXTRA_LOGIN).
 */
open class AuthorizationActivity : BaseActivity(), SplashView {

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    @ProvidePresenter
    fun providePresenter(): SplashPresenter = get {
        // The order must match the parameters of the Koin definition. Absent extras give false and
        // two nulls.
        parametersOf(
            intent.getBooleanExtra(EXTRA_LOGIN, false),
            intent.getStringExtra(MainScreenActivity.EXTRA_CONTENT_ID),
            intent.getStringExtra(MainScreenActivity.EXTRA_CONTENT_TYPE)
        )
    }

    private val navigatorHolder: NavigatorHolder by inject()
    /**
     * Lazy, so the navigator is made at the first onResumeFragments, once the activity exists.
     */
    private val navigator by lazy { AppNavigator(this, R.id.auth_container) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authorization)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onBackPressed() {
        val screen = supportFragmentManager.findFragmentById(R.id.auth_container)
        // A BaseFragment that returns true has handled back itself. Otherwise, and for any other
        // fragment or none, the router closes the current screen.
        if (screen is BaseFragment && screen.onBackPressed()) return
        get<Router>().exit()
    }

    companion object {
        const val EXTRA_LOGIN = "extra_login"
    }
}
