/*
 * Gives the list of filter types as one asynchronous result.
 */
package ru.talsalor.domain.usecases.items.interfaces

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FilterTypeModel

interface GetFilterTypesForCategoryItemsUseCase {
    fun execute(): Single<List<FilterTypeModel>>
}
