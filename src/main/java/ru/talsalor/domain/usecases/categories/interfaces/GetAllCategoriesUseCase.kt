package ru.talsalor.domain.usecases.categories.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.CategoryModel

/**
 * The top-level categories: from the server (stored for offline use), or the stored ones offline.
 */
interface GetAllCategoriesUseCase {
    fun execute(): Observable<List<CategoryModel>>
}
