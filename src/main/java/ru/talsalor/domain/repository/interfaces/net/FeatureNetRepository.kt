/*
 * Fetches every feature toggle list, with no offer filter, unlike FeatureDbRepository.
 */
package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FeatureToggleList

interface FeatureNetRepository {
    fun getFeatureToggleList(): Single<List<FeatureToggleList>>
}
