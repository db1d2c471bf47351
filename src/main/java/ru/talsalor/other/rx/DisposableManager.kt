package ru.talsalor.other.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Keeps subscriptions to cancel together. dispose() cancels them and leaves the manager usable.
 */
class DisposableManager {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Removes and cancels the one subscription. */
    fun remove(disposable: Disposable) {
        disposables.remove(disposable)
    }

    fun dispose() {
        disposables.clear()
    }
}
