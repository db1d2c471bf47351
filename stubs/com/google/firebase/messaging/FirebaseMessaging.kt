// Stand-in for Firebase Cloud Messaging, a push service that can't be had here: it records the topics the app
// subscribes to and gives a fixed device token; nothing is ever pushed.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {
    val topics = mutableSetOf<String>()

    val token: Task<String> get() = Task("local-push-token")

    fun subscribeToTopic(topic: String): Task<Void?> {
        topics.add(topic)
        return Task(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void?> {
        topics.remove(topic)
        return Task(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
