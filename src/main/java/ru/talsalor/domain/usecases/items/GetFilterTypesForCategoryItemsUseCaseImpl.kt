/*
 * Fetches the filter types of the category list from the filter repository and wraps each one in a
 * FilterTypeModel.
 */
package ru.talsalor.domain.usecases.items

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FilterTypeModel
import ru.talsalor.domain.repository.interfaces.net.FilterNetRepository
import ru.talsalor.domain.usecases.items.interfaces.GetFilterTypesForCategoryItemsUseCase

/**
 * The filters the server offers for this list, none checked.
 */
class GetFilterTypesForCategoryItemsUseCaseImpl(
    private val filterNetRepository: FilterNetRepository
) : GetFilterTypesForCategoryItemsUseCase {

    /**
     * The key string is the only difference from the latest and most-readable variants. A
     * repository error reaches the subscriber unchanged.
     */
    override fun execute(): Single<List<FilterTypeModel>> =
        filterNetRepository.getFilterTypes("category").map { types -> types.map { FilterTypeModel(it) } }
}
