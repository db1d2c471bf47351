/*
 * Fetches the filter types of the latest-items list from the filter repository and wraps each one
 * in a FilterTypeModel.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.domain.repository.interfaces.net.FilterNetRepository
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForLatestItemsUseCase

/**
 * The filters the server offers for this list, none checked.
 */
class GetFilterTypesForLatestItemsUseCaseImpl(
    private val filterNetRepository: FilterNetRepository
) : GetFilterTypesForLatestItemsUseCase {

    /**
     * Only the key differs from the sibling filter use cases. There is no database fallback, so a
     * failed request fails the Single.
     */
    override fun execute(): Single<List<FilterTypeModel>> =
        filterNetRepository.getFilterTypes("latest").map { types -> types.map { FilterTypeModel(it) } }
}
