/*
 * Looks up each of the item's category ids in storage and joins the results into one list. When
 * online, all categories are first fetched and written to storage. A failed refresh is ignored,
 * and the stored data is used as it is.
 */
package ru.talsalor.domain.usecases.categories

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.repository.interfaces.net.CategoryNetRepository
import ru.talsalor.domain.repository.local.CategoryDbRepository
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoriesForItemUseCase
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * The item's categories, in its order, as stored; online the stored categories are refreshed from
 * the server first.
 */
class GetCategoriesForItemUseCaseImpl(
    private val categoryDbRepository: CategoryDbRepository,
    private val categoryNetRepository: CategoryNetRepository,
    private val networkStateReceiver: NetworkStateReceiver
) : GetCategoriesForItemUseCase {

    override fun execute(itemModel: ItemViewModel): Single<List<CategoryModel>> {
        // Connectivity is read when execute is called, not on subscription.
        val refresh = if (networkStateReceiver.isInternetAvailable()) {
            categoryNetRepository.getAllCategories()
                .flatMapCompletable { categoryDbRepository.updateCategories(it) }
                .onErrorComplete()
        } else {
            // Offline, nothing is refreshed and the lookup reads storage directly.
            Completable.complete()
        }
        // concatMapSingle keeps the order of the item's category ids. An id with no stored
        // category adds nothing, and an id that yields several categories adds them all. An item
        // with no category ids gives an empty list.
        return refresh.andThen(
            Observable.fromIterable(itemModel.categories)
                .concatMapSingle { categoryDbRepository.getCategoryById(it) }
                .flatMapIterable { it }
                .toList()
        )
    }
}
