/*
 * Fetches the filter types of the most-readable list from the filter repository and wraps each one
 * in a FilterTypeModel.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.domain.repository.interfaces.net.FilterNetRepository
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForMostReadableItemsUseCase

/**
 * The filters the server offers for this list, none checked.
 */
class GetFilterTypesForMostReadableItemsUseCaseImpl(
    private val filterNetRepository: FilterNetRepository
) : GetFilterTypesForMostReadableItemsUseCase {

    /**
     * Only the key differs from the sibling filter use cases. A repository failure fails the
     * Single, with no fallback.
     */
    override fun execute(): Single<List<FilterTypeModel>> =
        filterNetRepository.getFilterTypes("most_readable").map { types -> types.map { FilterTypeModel(it) } }
}
