package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FullOfferModel

interface OfferNetRepository {
    /** The offer by id; "" for the one the request's headers name. */
    fun getOffer(offerId: String): Single<FullOfferModel>
}
