/*
 * Fetches one full offer by its string id from the Talsalor API and returns the API's Single
 * unchanged.
 */
package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FullOfferModel
import ru.talsalor.domain.repository.interfaces.net.OfferNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

class OfferNetRepositoryImpl(private val talsalorApi: TalsalorApiInterface) : OfferNetRepository {

    override fun getOffer(offerId: String): Single<FullOfferModel> = talsalorApi.getOffer(offerId)
}
