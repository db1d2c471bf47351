/*
 * Progress contract that ProgressInteractorImpl fulfils: a live stream, one-shot reads for one
 * item or all items, and a single save.
 */
package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.domain.common.ItemType
import ru.talsalor.domain.common.SourceType

interface ProgressInteractor {
    /** Every progress saved from now on, as it is stored. */
    fun observeProgressFromDb(): Observable<ItemProgressModel>
    /**
     * There is no source argument; ProgressInteractorImpl picks it from the network state.
     */
    fun getProgressForItem(itemId: Int, itemType: ItemType): Single<List<ItemProgressModel>>
    fun getAllProgress(sourceType: SourceType): Single<List<ItemProgressModel>>
    fun saveProgressForItem(progress: ItemProgressModel): Completable
}
