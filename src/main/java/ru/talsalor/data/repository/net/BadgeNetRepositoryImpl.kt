/*
 * Fetches badges straight from the Talsalor API and returns its Single unchanged, with no caching
 * or mapping.
 */
package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.BadgeModel
import ru.talsalor.domain.repository.interfaces.net.BadgeNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

class BadgeNetRepositoryImpl(private val talsalorApi: TalsalorApiInterface) : BadgeNetRepository {

    override fun getBadges(): Single<List<BadgeModel>> = talsalorApi.getBadges()
}
