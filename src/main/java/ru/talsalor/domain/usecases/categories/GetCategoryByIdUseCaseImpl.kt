/*
 * Reads a category from storage. Only when it is missing, all categories are refreshed from the
 * server and the category is read again.
 */
package ru.talsalor.domain.usecases.categories

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.domain.repository.interfaces.net.CategoryNetRepository
import ru.talsalor.domain.repository.local.CategoryDbRepository
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoryByIdUseCase

/**
 * The stored category; when it isn't stored, the categories are fetched from the server and
 * stored first.
 */
class GetCategoryByIdUseCaseImpl(
    private val categoryDbRepository: CategoryDbRepository,
    private val categoryNetRepository: CategoryNetRepository
) : GetCategoryByIdUseCase {

    /**
     * A server or save failure fails the result. If the category is still missing after the
     * refresh, the second read's empty list is emitted. The Observable emits once.
     */
    override fun execute(categoryId: Int): Observable<List<CategoryModel>> =
        categoryDbRepository.getCategoryById(categoryId)
            .flatMap { stored ->
                if (stored.isNotEmpty()) Single.just(stored)
                else categoryNetRepository.getAllCategories()
                    .flatMapCompletable { categoryDbRepository.updateCategories(it) }
                    .andThen(categoryDbRepository.getCategoryById(categoryId))
            }
            .toObservable()
}
