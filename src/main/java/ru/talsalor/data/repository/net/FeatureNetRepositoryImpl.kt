package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FeatureToggleList
import ru.talsalor.domain.repository.interfaces.net.FeatureNetRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.net.api.TalsalorApiInterface

/**
 * The toggles of the offer the request's header names; settings is not needed for that.
 */
class FeatureNetRepositoryImpl(
    private val talsalorApi: TalsalorApiInterface,
    settings: Settings
) : FeatureNetRepository {

    override fun getFeatureToggleList(): Single<List<FeatureToggleList>> = talsalorApi.getFeatureToggleList()
}
