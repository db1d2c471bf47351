package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.data.model.db.StatBundleDbModel

interface StatisticsInteractor {
    fun sendAllStatistics(): Completable
    /** Stores a sample from the provider while subscribed. */
    fun startCollecting(provider: () -> StatBundleDbModel): Completable?
}
