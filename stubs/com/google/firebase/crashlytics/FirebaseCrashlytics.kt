// Stand-in for Firebase Crashlytics, a crash-reporting service that can't be had here: it records the user id and
// the custom keys it is given and does nothing else.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var userId: String? = null
        private set
    val customKeys = mutableMapOf<String, String>()

    fun setUserId(id: String) {
        userId = id
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
