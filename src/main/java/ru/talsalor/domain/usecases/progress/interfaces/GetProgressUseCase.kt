package ru.talsalor.domain.usecases.progress.interfaces

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.ItemProgressModel
import ru.talsalor.domain.common.SourceType

/**
 * The progress of an item, or of all items for -1.
 */
interface GetProgressUseCase {
    fun execute(itemId: Int, sourceType: SourceType): Single<List<ItemProgressModel>>
}
