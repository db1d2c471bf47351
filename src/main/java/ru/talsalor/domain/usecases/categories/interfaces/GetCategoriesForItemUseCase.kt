/*
 * Declares the lookup of an item's categories; the implementation keeps the order of the item's
 * category ids.
 */
package ru.talsalor.domain.usecases.categories.interfaces

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel

/**
 * The categories the item belongs to.
 */
interface GetCategoriesForItemUseCase {
    fun execute(itemModel: ItemViewModel): Single<List<CategoryModel>>
}
