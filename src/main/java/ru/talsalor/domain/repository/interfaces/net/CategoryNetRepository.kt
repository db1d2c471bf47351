package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.CategoryModel

interface CategoryNetRepository {
    /** The compilation categories the showcase shows. */
    fun getShowcaseCategories(): Single<List<CategoryModel>>
    /** The top-level categories with their sub-categories. */
    fun getAllCategories(): Single<List<CategoryModel>>
}
