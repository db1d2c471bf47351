package ru.talsalor.domain.repository.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.CategoryModel

interface CategoryDbRepository {
    /** The compilation categories the showcase shows, by weight. */
    fun getShowcaseCategories(): Observable<List<CategoryModel>>
    /** The top-level categories with their sub-categories. */
    fun getAllCategories(): Single<List<CategoryModel>>
    /** The category (with its sub-categories) if stored. */
    fun getCategoryById(categoryId: Int): Single<List<CategoryModel>>
    /** Stores the categories (and their sub-categories), replacing those with the same ids. */
    fun updateCategories(categories: List<CategoryModel>): Completable
}
