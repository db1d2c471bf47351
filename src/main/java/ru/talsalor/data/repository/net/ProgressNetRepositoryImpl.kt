/*
 * Reads and sends read progress through the Talsalor API. Both reads use the same getProgress
 * call: null as the item id asks for all progress, and an id asks for that item's. saveProgress
 * sends one entry at a time.
 */
package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.domain.repository.interfaces.net.ProgressNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

class ProgressNetRepositoryImpl(private val talsalorApi: TalsalorApiInterface) : ProgressNetRepository {

    override fun getAllProgress(): Single<List<ItemProgressModel>> = talsalorApi.getProgress(null)

    override fun getProgress(itemId: Int): Single<List<ItemProgressModel>> = talsalorApi.getProgress(itemId)

    override fun saveProgress(progress: ItemProgressModel): Completable = talsalorApi.saveProgress(progress)
}
