/*
 * Server progress: read all or per item, and saved one model at a time, whereas
 * ProgressDbRepository saves a list.
 */
package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.ItemProgressModel

interface ProgressNetRepository {
    fun getAllProgress(): Single<List<ItemProgressModel>>
    fun getProgress(itemId: Int): Single<List<ItemProgressModel>>
    fun saveProgress(progress: ItemProgressModel): Completable
}
