package ru.talsalor.extension

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import ru.talsalor.other.rx.DisposableManager

fun Disposable.addTo(disposableManager: DisposableManager?): Disposable {
    disposableManager?.add(this)
    return this
}

fun Disposable.removeFrom(disposableManager: DisposableManager) {
    disposableManager.remove(this)
}

/**
 * The outcome of a use case: its data, or the error it ended with.
 */
class UseCaseResult<T>(val data: T?, val error: Throwable? = null)

/** Never fails: an error becomes a result with no data. */
fun <T : Any> Single<T>.asUseCaseResult(): Single<UseCaseResult<T>> =
    map { UseCaseResult(it) }.onErrorReturn { UseCaseResult(null, it) }
