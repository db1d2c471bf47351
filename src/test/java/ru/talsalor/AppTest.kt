/*
 * Before each test a new stub server is started and its address is written to settings.currentUrl;
 * after each test the server is stopped. Background results reach the UI through the main looper,
 * so tests pump it with idle or waitFor before they check anything. setOnline swaps the shadow
 * network and broadcasts the change. The Rx extensions block the test thread while the work runs
 * on io threads. View.texts turns a screen into a flat list of strings that can be compared.
 */
package ru.talsalor

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.environment.Settings
import ru.talsalor.stubs.server.TalsalorServer

/**
 * The app as Android starts it (TalsalorApp from the manifest, Koin with every module), pointed at
 * a fresh server replacement; helpers to wait for background work and to go off- and online.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Read on every access and cast to TalsalorApp, so a manifest with another application class
     * fails here.
     */
    protected val app: TalsalorApp get() = RuntimeEnvironment.getApplication() as TalsalorApp
    protected val settings: Settings get() = inject()

    /**
     * Resolves by the reified type from the global Koin context, so it only works once the app has
     * started Koin; settings resolves again on every access.
     */
    protected inline fun <reified T : Any> inject(): T = GlobalContext.get().get()

    @Before
    fun startServer() {
        // Runs before any test step, so expected URLs built from currentUrl point at this run's
        // server.
        settings.currentUrl = TalsalorServer.start()
    }

    @After
    fun stopServer() {
        TalsalorServer.stop()
    }

    /** Runs the main looper until the condition holds (background work ends on it). */
    protected fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The deadline is fixed once; with the default 10_000 ms and 20 ms sleeps there are at
        // most about 500 polls before check throws IllegalStateException("timed out").
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // The looper is idled before every check, so a condition that holds right after idling
            // returns at once without sleeping.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Runs only the tasks due at the current looper time; delayed tasks need idleFor.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun setOnline(online: Boolean) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Online installs a connected Wi-Fi NetworkInfo; offline sets no active network at all.
        shadowOf(connectivity).setActiveNetworkInfo(
            if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            else null
        )
        // The broadcast tells listeners about the change, and idle delivers it before the caller
        // continues.
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
    }

    /** Room refuses the main thread. */
    protected fun <T : Any> Single<T>.get(): T = subscribeOn(Schedulers.io()).blockingGet()

    protected fun Completable.run() = subscribeOn(Schedulers.io()).blockingAwait()

    /**
     * The default credentials are ones the stub accepts; the call blocks until login completes and
     * rethrows its error.
     */
    protected fun signIn(email: String = "anna@example.com", password: String = "anna-reads") {
        inject<AuthInteractor>().login(email, password).blockingAwait()
    }

    /** The texts shown under the view, in layout order. */
    protected fun View.texts(): List<String> = when {
        // A hidden or gone view drops its whole subtree, so text inside a gone container never
        // appears.
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        // Children are walked in index order, depth first; for example, a visible group holding a
        // gone TextView and a Button "OK" gives ["OK"].
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }
}
