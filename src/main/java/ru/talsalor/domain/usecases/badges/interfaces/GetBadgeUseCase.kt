package ru.talsalor.domain.usecases.badges.interfaces

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.common.SourceType

/**
 * Puts the names of the badges each item has on it.
 */
interface GetBadgeUseCase {
    fun execute(items: List<ItemViewModel>, sourceType: SourceType): Single<List<ItemViewModel>>
}
