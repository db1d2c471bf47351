package ru.talsalor.domain.repository.interfaces.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.ItemProgressModel

interface ProgressDbRepository {
    fun getProgress(itemId: Int): Single<List<ItemProgressModel>>
    fun getAllProgress(): Single<List<ItemProgressModel>>
    /** Stores each progress unless a newer one (updatedAt) is stored for its item. */
    fun saveProgress(progress: List<ItemProgressModel>): Completable
    /** Each progress stored from now on. */
    fun observeProgress(): Observable<ItemProgressModel>
}
