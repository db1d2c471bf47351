package ru.talsalor.presentation.global

import io.reactivex.rxjava3.disposables.Disposable
import moxy.MvpPresenter
import ru.talsalor.R
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.other.rx.DisposableManager

/**
 * A screen's presenter: its subscriptions end with it (connect), and it knows the app's accent
 * colour.
 */
abstract class BasePresenter<V : BaseMvpView>(
    protected val resourcesRepository: ResourcesRepository,
    protected val analyticsInteractor: AnalyticsInteractor,
    protected val settings: Settings
) : MvpPresenter<V>() {

    protected val disposableManager = DisposableManager()

    /** Unique per presenter; keys what this presenter registers elsewhere (download subscriptions). */
    val presenterTag: String = javaClass.simpleName + "@" + System.identityHashCode(this)

    val accentColor: Int get() = resourcesRepository.getColor(R.color.colorAccent)

    /** Keeps the subscription until the presenter ends (or it is disconnected); gives it back. */
    fun <D : Disposable?> connect(disposable: D): D {
        disposable?.let { disposableManager.add(it) }
        return disposable
    }

    /** Cancels the subscription. */
    fun disconnect(disposable: Disposable) {
        disposableManager.remove(disposable)
    }

    fun disconnectAll() {
        disposableManager.dispose()
    }

    @JvmName("connectReceiver")
    fun Disposable.connect(): Disposable = connect(this)

    @JvmName("disconnectReceiver")
    fun Disposable.disconnect() = disconnect(this)

    override fun onDestroy() {
        super.onDestroy()
        disposableManager.dispose()
    }
}
