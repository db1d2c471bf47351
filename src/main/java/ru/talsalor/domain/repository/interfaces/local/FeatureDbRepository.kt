/*
 * Local feature toggle lists, read by offer id and updated as a list, unlike
 * FeatureNetRepository's unfiltered read.
 */
package ru.talsalor.domain.repository.interfaces.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FeatureToggleList

interface FeatureDbRepository {
    fun getFeatureListByOfferId(offerId: Int): Single<List<FeatureToggleList>>
    fun updateFeatureLists(featureLists: List<FeatureToggleList>): Completable
}
