// Stand-in for Firebase Analytics, an analytics service that can't be had here: it records the events and the user
// id it is given and does nothing else.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle>>()
    var userId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to (params ?: Bundle()))
    }

    fun setUserId(id: String?) {
        userId = id
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
