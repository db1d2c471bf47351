// Stand-in for Yandex AppMetrica, an analytics service that can't be had here: it records the events and the
// profile id it is given and does nothing else.
package com.yandex.metrica

import android.content.Context

object YandexMetrica {
    val events = mutableListOf<Pair<String, Map<String, Any>>>()
    var profileId: String? = null
        private set

    @JvmStatic
    fun activate(context: Context) = Unit

    @JvmStatic
    fun reportEvent(name: String, attributes: Map<String, Any>) {
        events.add(name to attributes)
    }

    @JvmStatic
    fun setUserProfileID(id: String?) {
        profileId = id
    }
}
