package ru.talsalor.environment.analytics

/**
 * An analytics SDK wrapper that receives every app event.
 */
interface AnalyticEventListener {
    fun onLogEvent(eventName: String, params: HashMap<String, Any>)
    fun identify(identity: String?)
}
