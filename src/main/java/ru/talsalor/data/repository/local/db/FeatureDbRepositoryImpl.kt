/*
 * Stores feature-toggle lists in the content database, one row per offer, and reads an offer's
 * lists back as FeatureToggleList.
 */
package ru.talsalor.data.repository.local.db

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.db.FeatureToggleDbModel
import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.domain.repository.interfaces.local.FeatureDbRepository
import ru.talsalor.environment.db.ContentDatabase

class FeatureDbRepositoryImpl(contentDatabase: ContentDatabase) : FeatureDbRepository {

    private val featureToggleDao = contentDatabase.featureToggleDao()

    override fun getFeatureListByOfferId(offerId: Int): Single<List<FeatureToggleList>> =
        Single.fromCallable {
            // Returns an empty list when the offer has no row.
            featureToggleDao.getFeatureToggles(offerId).map { FeatureToggleList(it.offerId, it.toggleList) }
        }

    /** Replaces the stored list of each offer given. */
    override fun updateFeatureLists(featureLists: List<FeatureToggleList>): Completable =
        Completable.fromAction {
            // Offers absent from featureLists keep their rows, since nothing is deleted here.
            featureToggleDao.insertFeatureToggles(featureLists.map { FeatureToggleDbModel(it.offerId, it.toggleList) })
        }
}
