package ru.talsalor.domain.usecases.categories

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.domain.repository.interfaces.net.CategoryNetRepository
import ru.talsalor.domain.repository.local.CategoryDbRepository
import ru.talsalor.domain.usecases.categories.interfaces.GetAllCategoriesUseCase
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * The catalogue's top-level categories; the compilations belong to the showcase, so the server's
 * ones are stored (with the rest) but not listed, as the stored list leaves them out too.
 */
class GetAllCategoriesUseCaseImpl(
    private val categoryDbRepository: CategoryDbRepository,
    private val categoryNetRepository: CategoryNetRepository,
    private val networkStateReceiver: NetworkStateReceiver
) : GetAllCategoriesUseCase {

    override fun execute(): Observable<List<CategoryModel>> =
        if (networkStateReceiver.isInternetAvailable()) {
            categoryNetRepository.getAllCategories()
                .flatMap { categories -> categoryDbRepository.updateCategories(categories).toSingleDefault(categories) }
                .map { categories -> categories.filter { !it.isCompilation } }
                .toObservable()
        } else {
            categoryDbRepository.getAllCategories().toObservable()
        }
}
