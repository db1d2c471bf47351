/*
 * Flattens each category tree into rows linked by child ids on save, and rebuilds the trees on
 * load. Every read loads all rows and indexes them by id. A filter then picks the roots:
 * compilations for the showcase, plain top-level categories for the full list, or a single id.
 */
package ru.talsalor.data.repository.local.db

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.db.CategoryDbModel
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.domain.repository.local.CategoryDbRepository
import ru.talsalor.environment.db.ContentDatabase

/**
 * Each category is one row; its sub-categories are rows too, named by the children ids.
 */
class CategoryDbRepositoryImpl(contentDatabase: ContentDatabase) : CategoryDbRepository {

    private val categoryDao = contentDatabase.categoryDao()

    /**
     * Observable.fromCallable emits the list once and completes.
     */
    override fun getShowcaseCategories(): Observable<List<CategoryModel>> =
        Observable.fromCallable { loadCategories { categories -> categories.filter { it.isCompilation } } }

    override fun getAllCategories(): Single<List<CategoryModel>> =
        Single.fromCallable {
            loadCategories { categories ->
                val childIds = categories.flatMap { it.children }.toSet()
                categories.filter { !it.isCompilation && it.id !in childIds }
            }
        }

    /**
     * The list is empty when no row has this id.
     */
    override fun getCategoryById(categoryId: Int): Single<List<CategoryModel>> =
        Single.fromCallable { loadCategories { categories -> categories.filter { it.id == categoryId } } }

    override fun updateCategories(categories: List<CategoryModel>): Completable =
        Completable.fromAction { categoryDao.insertCategories(categories.flatMap { it.withDescendants() }) }

    /** The selected rows, by weight (highest first), with their sub-categories filled in. */
    private fun loadCategories(select: (List<CategoryDbModel>) -> List<CategoryDbModel>): List<CategoryModel> {
        val categories = categoryDao.getAllCategories()
        val categoriesById = categories.associateBy { it.id }
        // Children are rebuilt recursively from the id map, and an id with no row is skipped by
        // mapNotNull. The stored child links must form trees, because the rebuild has no cycle
        // check.
        fun CategoryDbModel.toCategoryModel(): CategoryModel =
            CategoryModel(id, name, color, weight, type, children.mapNotNull { categoriesById[it]?.toCategoryModel() },
                isCompilation, count, images)
        return select(categories).map { it.toCategoryModel() }
    }

    private fun CategoryModel.withDescendants(): List<CategoryDbModel> =
        listOf(CategoryDbModel(id, name, color, weight, type, children.map { it.id }, isCompilation, count, images)) +
                children.flatMap { it.withDescendants() }
}
