/*
 * Resolves the feature toggle lists for the current offer from Settings, the database and the
 * network, and refreshes the stored copies from the network. The GET action tries the sources in
 * order and takes the first non-empty result. The UPDATE action fetches from the network, writes
 * the first list into Settings and then writes all lists into the database. Errors on either path
 * end in an empty list.
 */
package ru.talsalor.domain.usecases.features

import io.reactivex.rxjava3.core.Single

import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.domain.repository.interfaces.local.FeatureDbRepository
import ru.talsalor.domain.repository.interfaces.net.FeatureNetRepository
import ru.talsalor.domain.usecases.features.interfaces.GetFeatureToggleListUseCase
import ru.talsalor.domain.usecases.features.interfaces.GetFeatureToggleListUseCase.ActionType
import ru.talsalor.environment.Settings

class GetFeatureToggleListUseCaseImpl(private val featureDbRepository: FeatureDbRepository,
                                      private val featureNetRepository: FeatureNetRepository,
                                      private val settings: Settings) : GetFeatureToggleListUseCase {

    override fun execute(action: ActionType): Single<List<FeatureToggleList>> {
        // -1 stands for no current offer. It is then used as the offer id for the database lookup
        // and for default lists.
        val currentOfferId = settings.currentOfferModel?.id ?: -1

        return when (action) {
            // concat subscribes to each source only after the previous one finishes. first() stops
            // at the first list that passes the non-empty filter. If every source yields an empty
            // list, the result is an empty list.
            ActionType.GET_FEATURE_TOGGLE_LIST -> Single.concat(getFeatureTogglesFromSharedPrefs(currentOfferId),
                getFeatureTogglesFromDb(currentOfferId),
                getFeatureTogglesFromNet().flatMap { updateFeatureTogglesInDb(it) }
            )
                .filter { it.isNotEmpty() }
                .first(listOf())
                .onErrorReturnItem(listOf())

            // A network failure leaves the stored toggles as they are and yields an empty list.
            ActionType.UPDATE_CURRENT_FEATURE_TOGGLE_LIST -> featureNetRepository.getFeatureToggleList()
                .map {
                    // Settings is written before the database. It keeps the new value even if the
                    // database write then fails and the result falls back to an empty list.
                    updateFeatureTogglesInSharedPrefs(currentOfferId, it)
                    it
                }
                .flatMap { updateFeatureTogglesInDb(it) }
                .onErrorReturnItem(listOf())
        }
    }

    /**
     * Always yields a one-element list: the stored list when it has toggles, otherwise a default
     * list for the given offer id. With no current offer, that is FeatureToggleList(-1,
     * DEFAULT_FEATURE_TOGGLE_LIST).
     */
    private fun getFeatureTogglesFromSharedPrefs(currentOfferId: Int): Single<List<FeatureToggleList>> {
        val currentFeatureToggleList = settings.currentFeatureToggleList
        return if (currentFeatureToggleList != null && currentFeatureToggleList.toggleList.isNotEmpty()) {
            Single.just(listOf(currentFeatureToggleList))
        } else {
            Single.just(listOf(FeatureToggleList(currentOfferId,
                FeatureToggleList.DEFAULT_FEATURE_TOGGLE_LIST)))
        }
    }

    private fun getFeatureTogglesFromDb(currentOfferId: Int): Single<List<FeatureToggleList>> {
        return featureDbRepository.getFeatureListByOfferId(currentOfferId)
    }

    private fun getFeatureTogglesFromNet(): Single<List<FeatureToggleList>> {
        // Errors are turned into an empty list. In the GET chain that empty list is dropped by the
        // filter instead of failing the concat.
        return featureNetRepository.getFeatureToggleList()
            .onErrorReturnItem(emptyList())
    }

    private fun updateFeatureTogglesInSharedPrefs(currentOfferId: Int, featureToggleLists: List<FeatureToggleList>) {
        // Only the first list of the response is kept, whatever its offer id. An empty response
        // stores the default list for the current offer.
        val currentFeatureList = featureToggleLists.firstOrNull()

        if (currentFeatureList != null) {
            settings.currentFeatureToggleList = currentFeatureList
        } else {
            settings.currentFeatureToggleList = FeatureToggleList(currentOfferId,
                FeatureToggleList.DEFAULT_FEATURE_TOGGLE_LIST)
        }
    }

    private fun updateFeatureTogglesInDb(featureToggleLists: List<FeatureToggleList>): Single<List<FeatureToggleList>> {
        // Returns the same lists once the write completes, so callers receive exactly what was
        // stored.
        return featureDbRepository.updateFeatureLists(featureToggleLists)
            .toSingleDefault(featureToggleLists)
    }
}
