/*
 * Caches full offers in the content database as one JSON column keyed by offer id, written and
 * read with the same Moshi adapter. getOffer yields a list, so a missing offer shows as an empty
 * list rather than an error.
 */
package ru.talsalor.data.repository.local.db

import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.db.OfferDbModel
import ru.talsalor.data.model.domain.FullOfferModel
import ru.talsalor.domain.repository.interfaces.local.OfferDbRepository
import ru.talsalor.environment.db.ContentDatabase

class OfferDbRepositoryImpl(contentDatabase: ContentDatabase) : OfferDbRepository {

    private val offerDao = contentDatabase.offerDao()
    private val offerAdapter = Moshi.Builder().build().adapter(FullOfferModel::class.java)

    override fun getOffer(offerId: Int): Single<List<FullOfferModel>> =
        Single.fromCallable { offerDao.getOffer(offerId).map { offerAdapter.fromJson(it.json)!! } }

    override fun saveOffer(offer: FullOfferModel): Completable =
        Completable.fromAction { offerDao.insertOffer(OfferDbModel(offer.id, offerAdapter.toJson(offer))) }
}
