package ru.talsalor.component.reader.engine.tasks

/**
 * Whether a screen is there (between onStart and onStop) to take the results of its background work.
 */
class CommonAsyncTaskState {
    var isAttached = false
        private set

    fun attach() {
        isAttached = true
    }

    fun detach() {
        isAttached = false
    }
}
