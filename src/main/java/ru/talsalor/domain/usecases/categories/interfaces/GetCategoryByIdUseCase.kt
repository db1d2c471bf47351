package ru.talsalor.domain.usecases.categories.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.CategoryModel

/**
 * The category with its sub-categories, as a list (empty when unknown).
 */
interface GetCategoryByIdUseCase {
    fun execute(categoryId: Int): Observable<List<CategoryModel>>
}
