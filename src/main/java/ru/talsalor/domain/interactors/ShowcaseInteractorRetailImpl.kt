/*
 * Builds the retail showcase feed as one stream of AbstractGroupModel by merging banners, showcase
 * categories, most-readable, latest and audio groups. Before any subscription it reads the hybrids
 * feature toggle from settings to pick the book filter, and reads connectivity to choose network
 * or local database as the source for every group. Category weights are raised, all groups are
 * sorted by weight, and the sorted groups are then released one at a time with a short pause. The
 * other methods pass straight through to the item database repository or the corporate offer
 * details.
 */
package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import ru.talsalor.data.model.domain.ItemModel
import ru.talsalor.data.model.presentation.AbstractGroupModel
import ru.talsalor.domain.common.FeatureType
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.ShowcaseInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.usecases.banners.interfaces.GetBannersUseCase
import ru.talsalor.domain.usecases.categories.interfaces.GetShowcaseCategoriesUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetAudioItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetLatestItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetMostReadableItemsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.environment.receivers.NetworkStateReceiver

class ShowcaseInteractorRetailImpl(
        private val itemDbRepository: ItemDbRepository,
        private val singleCorporateOfferDetails: SingleCorporateOfferDetails,
        private val getShowcaseCategoriesUseCase: GetShowcaseCategoriesUseCase,
        private val getLatestItemsUseCase: GetLatestItemsUseCase,
        private val getMostReadableItemsUseCase: GetMostReadableItemsUseCase,
        private val getBannersUseCase: GetBannersUseCase,
        private val getAudioItemsUseCase: GetAudioItemsUseCase,
        private val networkStateReceiver: NetworkStateReceiver,
        private val settings: Settings
) : ShowcaseInteractor {

    companion object {
        /**
         * Every list use case is asked for this many entries, starting at offset 0.
         */
        private const val INITIAL_ITEM_COUNT = 10
        private const val SHOWCASE_CATEGORIES_DEFAULT_WEIGHT = 100
    }

    override fun loadShowcase(): Observable<AbstractGroupModel> {
        // Looks up the toggle by featureId. If the toggle list is null or has no matching entry,
        // it uses the feature's enabledByDefault.
        val hybridsEnabled = settings.currentFeatureToggleList?.toggleList?.find {
            it.featureId == FeatureType.HYBRIDS_ENABLED.featureId
        }?.enabled ?: FeatureType.HYBRIDS_ENABLED.enabledByDefault

        val filterType = if (hybridsEnabled) FilterType.BOOKS_AND_HYBRIDS else FilterType.BOOKS_ONLY

        // Connectivity is checked once, when loadShowcase is called, not when the stream is
        // subscribed. All five sources share this source type.
        val sourceType = if (networkStateReceiver.isInternetAvailable()) SourceType.NET else SourceType.DB

        // sorted() buffers until every merged source completes, so nothing reaches the caller
        // before the slowest source finishes. The comparator gives descending weight.
        return getBannersUseCase.execute(sourceType)
            .mergeWith(getShowcaseCategoriesUseCase.execute(INITIAL_ITEM_COUNT, 0, sourceType)
                    .flatMapIterable { it }
                    .map { model ->
                        model.weight = if (model.weight == 0)
                            // The category model is changed in place. For example, weight 0
                            // becomes 100 and weight 5 becomes 105, which lifts categories in the
                            // descending sort.
                            SHOWCASE_CATEGORIES_DEFAULT_WEIGHT
                        else model.weight + SHOWCASE_CATEGORIES_DEFAULT_WEIGHT
                        return@map model
                    }
            )
            .mergeWith(getMostReadableItemsUseCase.execute(INITIAL_ITEM_COUNT, 0, filterType, sourceType))
            .mergeWith(getLatestItemsUseCase.execute(INITIAL_ITEM_COUNT, 0, filterType, sourceType))
            .mergeWith(getAudioItemsUseCase.execute(INITIAL_ITEM_COUNT, 0, sourceType))
            .sorted { o1, o2 -> o2.weight - o1.weight }
            .concatMap {
                // concatMap waits for each delayed item before starting the next, so the groups
                // arrive about 100 ms apart; five groups take roughly 500 ms.
                Observable.just(it).delay(100, TimeUnit.MILLISECONDS)
            }
    }

    override fun getItemType(itemId: Int): Single<String> {
        return itemDbRepository.getItemTypeById(itemId)
    }

    override fun getItemById(id: Int): Single<List<ItemModel>> {
        // Emits the first list the repository gives. If the repository completes without emitting,
        // it emits an empty list.
        return itemDbRepository.getItemById(id).first(listOf())
    }

    override fun isBannersEnabled(): Boolean = singleCorporateOfferDetails.isBannersEnabled()
}
