/*
 * Tracks whether the device has a connected network. It reads the state from ConnectivityManager,
 * keeps the latest value in a BehaviorSubject and updates it on each connectivity broadcast. The
 * receiver registers itself when it is built.
 */
package ru.talsalor.environment.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ru.talsalor.environment.Settings

/**
 * Tells whether the device is online, now and as it changes (connectivity broadcasts).
 */
class NetworkStateReceiver(context: Context, private val settings: Settings) : BroadcastReceiver() {

    /**
     * Taken from the application context, so the receiver holds no short-lived context.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Seeded with the state at creation, so a new subscriber gets a value at once.
     */
    private val internetState = BehaviorSubject.createDefault(isInternetAvailable())

    init {
        // CONNECTIVITY_ACTION is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        context.applicationContext.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * False when there is no active network.
     */
    @Suppress("DEPRECATION")
    fun isInternetAvailable(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /** The current state, then each change. */
    fun observeInternetConnection(): Observable<Boolean> = internetState.distinctUntilChanged()

    /**
     * Each connectivity broadcast pushes the newly read state.
     */
    override fun onReceive(context: Context, intent: Intent) {
        internetState.onNext(isInternetAvailable())
    }
}
