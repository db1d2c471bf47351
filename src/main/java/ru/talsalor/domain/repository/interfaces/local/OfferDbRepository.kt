/*
 * Local offer store keyed by an Int id, whereas OfferNetRepository takes the id as a String.
 */
package ru.talsalor.domain.repository.interfaces.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FullOfferModel

interface OfferDbRepository {
    fun getOffer(offerId: Int): Single<List<FullOfferModel>>
    fun saveOffer(offer: FullOfferModel): Completable
}
