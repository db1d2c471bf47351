/*
 * Builds showcase groups by reading the category list from the database, the network or both, then
 * fetching one page of items for each category. Each category's name, id, items and weight are
 * wrapped in an ItemGroupModel. execute picks the order of sources. The network path writes the
 * fetched categories to the database before expanding them, so a later database read sees them.
 * limit and offset page each category's items, not the category list.
 */
package ru.talsalor.domain.usecases.categories

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import ru.talsalor.data.model.presentation.ItemGroupModel
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.net.CategoryNetRepository
import ru.talsalor.domain.repository.local.CategoryDbRepository
import ru.talsalor.domain.usecases.categories.interfaces.GetShowcaseCategoriesUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByCategoryUseCase

class GetShowcaseCategoriesUseCaseImpl(private val categoryDbRepository: CategoryDbRepository,
                                       private val categoryNetRepository: CategoryNetRepository,
                                       private val getItemsByCategoryUseCase: GetItemsByCategoryUseCase) : GetShowcaseCategoriesUseCase {

    /**
     * For the two-source types the Observable emits two lists in turn; for example, NET_AND_DB
     * gives the network groups and then the database groups. concat subscribes to the second
     * source only after the first succeeds, so an error in the first ends the stream.
     */
    override fun execute(limit: Int, offset: Int, sourceType: SourceType): Observable<List<ItemGroupModel>> {
        return when (sourceType) {
            SourceType.NET_AND_DB -> Single.concat(loadCompilationCategoriesFromNet(limit, offset),
                loadCompilationCategoriesFromDb(limit, offset))
                .toObservable()

            SourceType.DB_AND_NET -> Single.concat(loadCompilationCategoriesFromDb(limit, offset),
                loadCompilationCategoriesFromNet(limit, offset))
                .toObservable()


            SourceType.DB -> loadCompilationCategoriesFromDb(limit, offset).toObservable()
            SourceType.NET -> loadCompilationCategoriesFromNet(limit, offset).toObservable()
        }
    }

    private fun loadCompilationCategoriesFromDb(limit: Int, offset: Int): Single<List<ItemGroupModel>> {
        // Only the first emission of the stored categories is used. If the source completes
        // without one, the result is an empty list of groups.
        return categoryDbRepository.getShowcaseCategories()
            .subscribeOn(Schedulers.io())
            .first(emptyList())
            .flattenAsObservable { it }
            .flatMapSingle { (id, name, _, weight) ->
                getItemsByCategoryUseCase.execute(id, limit, offset, sourceType = SourceType.DB)
                    .map { it.items }
                    .first(mutableListOf())
                    .map { items ->
                        ItemGroupModel(name,
                            id,
                            ContentType.ITEMS_BY_CATEGORY,
                            items).apply { this.weight = weight }
                    }
            }
            .toList()
    }

    private fun loadCompilationCategoriesFromNet(limit: Int, offset: Int): Single<List<ItemGroupModel>> {
        // A network error becomes an empty list. That empty list is still passed to
        // updateCategories and then expands to no groups.
        return categoryNetRepository.getShowcaseCategories()
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(emptyList())
            .flatMap { categoryDbRepository.updateCategories(it).toSingleDefault(it) }
            .flattenAsObservable { it }
            .flatMapSingle { (id, name, _, weight) ->
                getItemsByCategoryUseCase.execute(id, limit, offset, sourceType = SourceType.NET)
                    .map { it.items }
                    .first(mutableListOf())
                    .map { items ->
                        ItemGroupModel(name,
                            id,
                            ContentType.ITEMS_BY_CATEGORY,
                            items).apply { this.weight = weight }
                    }
            }.toList()
    }
}
