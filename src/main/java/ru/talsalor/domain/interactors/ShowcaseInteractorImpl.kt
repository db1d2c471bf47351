/*
 * Builds the showcase feed as one stream of group models, with the network or the local database
 * as the source depending on connectivity, and with feature toggles deciding whether games and
 * hybrid content are included. Three batches of use-case streams are each merged and sorted by
 * descending weight, then concatenated so the batches arrive in a fixed order, with each element
 * held back by 100 ms. The other methods delegate item lookups to the database repository or read
 * the banners flag from settings.
 */
package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import ru.talsalor.data.model.domain.ItemModel
import ru.talsalor.data.model.presentation.AbstractGroupModel
import ru.talsalor.data.model.presentation.EventModel
import ru.talsalor.domain.common.FeatureType
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.interactors.interfaces.ShowcaseInteractor
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.usecases.banners.interfaces.GetBannersUseCase
import ru.talsalor.domain.usecases.categories.interfaces.GetShowcaseCategoriesUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetAudioItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetCourseItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetDocumentsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetGameItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetLatestItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetMostReadableItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetTestItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetVideoItemsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver

class ShowcaseInteractorImpl(private val itemDbRepository: ItemDbRepository,
                             private val getShowcaseCategoriesUseCase: GetShowcaseCategoriesUseCase,
                             private val getLatestItemsUseCase: GetLatestItemsUseCase,
                             private val getMostReadableItemsUseCase: GetMostReadableItemsUseCase,
                             private val getDocumentsUseCase: GetDocumentsUseCase,
                             private val getAudioItemsUseCase: GetAudioItemsUseCase,
                             private val getVideoItemsUseCase: GetVideoItemsUseCase,
                             private val getCourseItemsUseCase: GetCourseItemsUseCase,
                             private val getBannersUseCase: GetBannersUseCase,
                             private val getTestItemsUseCase: GetTestItemsUseCase,
                             private val getGameItemsUseCase: GetGameItemsUseCase,
                             private val networkStateReceiver: NetworkStateReceiver,
                             private val settings: Settings
) : ShowcaseInteractor {

    companion object {
        /**
         * Passed as the first argument, with 0 as the second, to every use case in loadShowcase
         * except banners.
         */
        private const val INITIAL_ITEM_COUNT = 10
        /**
         * Added to every showcase category's weight, e.g. 0 becomes 100 and 5 becomes 105, which
         * lifts categories above the other groups in the first batch's descending sort.
         */
        private const val SHOWCASE_CATEGORIES_DEFAULT_WEIGHT = 100
    }

    override fun loadShowcase(): Observable<AbstractGroupModel> {
        // Checked once per call, so every use case in this feed reads from the same source even if
        // connectivity changes mid-load.
        val type = if (networkStateReceiver.isInternetAvailable()) SourceType.NET else SourceType.DB
        // Uses the first toggle entry matching the feature id; a null toggle list or no matching
        // entry falls back to the feature's default.
        val gamesEnabled = settings.currentFeatureToggleList
            ?.toggleList
            ?.firstOrNull {
                it.featureId == FeatureType.GAMES_ENABLED.featureId
            }
            ?.enabled ?: FeatureType.GAMES_ENABLED.enabledByDefault

        val hybridEnabled = settings.currentFeatureToggleList
            ?.toggleList
            ?.firstOrNull {
                it.featureId == FeatureType.HYBRIDS_ENABLED.featureId
            }
            ?.enabled ?: FeatureType.HYBRIDS_ENABLED.enabledByDefault
        // Only the latest-items and most-readable use cases take this filter; the other item use
        // cases get just the count, offset and source.
        val filterType = if (hybridEnabled) FilterType.BOOKS_AND_HYBRIDS else FilterType.BOOKS_ONLY

        // concat subscribes to each batch only after the previous one completes, and sorted
        // buffers a batch until all of its merged sources complete; an error from any source ends
        // the whole feed.
        return Observable.concat(
            getBannersUseCase.execute(type)
                .mergeWith(Observable.fromCallable {
                    // Read when the stream is subscribed; the event group is visible only if an
                    // offer config exists and enables events, otherwise false.
                    EventModel(visible = settings.currentOfferModel?.config?.eventsEnabled ?: false)
                })
                .mergeWith(
                    getShowcaseCategoriesUseCase.execute(INITIAL_ITEM_COUNT, 0, sourceType = type)
                        .flatMapIterable { it }
                        .map {
                            // Mutates each category object in place before it is merged, so the
                            // caller receives the adjusted weight.
                            it.weight =
                                if (it.weight == 0)
                                    SHOWCASE_CATEGORIES_DEFAULT_WEIGHT
                                else
                                    it.weight + SHOWCASE_CATEGORIES_DEFAULT_WEIGHT
                            it
                        }
                )
                .mergeWith(
                    getMostReadableItemsUseCase.execute(
                        INITIAL_ITEM_COUNT,
                        0,
                        filterType,
                        sourceType = type
                    )
                )
                .sorted { o1, o2 -> o2.weight - o1.weight },

            getLatestItemsUseCase.execute(INITIAL_ITEM_COUNT, 0, filterType, sourceType = type)
                .mergeWith(getAudioItemsUseCase.execute(INITIAL_ITEM_COUNT, 0, type))
                .mergeWith(getCourseItemsUseCase.execute(INITIAL_ITEM_COUNT, 0, type))
                .mergeWith(getVideoItemsUseCase.execute(INITIAL_ITEM_COUNT, 0, type))
                .sorted { o1, o2 -> o2.weight - o1.weight },

            getTestItemsUseCase.execute(INITIAL_ITEM_COUNT, 0, type)
                .mergeWith(if (gamesEnabled) getGameItemsUseCase.execute(INITIAL_ITEM_COUNT, 0, type) else Observable.empty())
                .mergeWith(getDocumentsUseCase.execute(INITIAL_ITEM_COUNT, 0, type))
                .sorted { o1, o2 -> o2.weight - o1.weight }
        )
            .concatMap {
                // concatMap waits for each delayed element before taking the next, so elements are
                // emitted 100 ms apart in the sorted order instead of all at once.
                Observable.just(it).delay(100, TimeUnit.MILLISECONDS)
            }
    }

    override fun getItemType(itemId: Int): Single<String> =
        itemDbRepository.getItemTypeById(itemId)

    /**
     * Emits the repository's first list, or an empty list if its stream completes without
     * emitting.
     */
    override fun getItemById(id: Int): Single<List<ItemModel>> =
        itemDbRepository.getItemById(id).first(emptyList())

    /**
     * Banners count as enabled when no offer model or config is present.
     */
    override fun isBannersEnabled(): Boolean =
        settings.currentOfferModel?.config?.bannersEnabled ?: true
}
