/*
 * Loads an offer from the server and stores it, then, by action, either falls back to the stored
 * offer on failure or makes it the current offer.
 */
package ru.talsalor.domain.usecases.offers

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FullOfferModel
import ru.talsalor.domain.repository.interfaces.local.OfferDbRepository
import ru.talsalor.domain.repository.interfaces.net.OfferNetRepository
import ru.talsalor.domain.usecases.offers.interfaces.GetOfferUseCase
import ru.talsalor.domain.usecases.offers.interfaces.GetOfferUseCase.ActionType
import ru.talsalor.environment.Settings

/**
 * The offer from the server is always stored; offline (GET_OFFER) the stored one stands in, looked
 * up by the given id or, for "", the current offer's.
 */
class GetOfferUseCaseImpl(
    private val offerDbRepository: OfferDbRepository,
    private val offerNetRepository: OfferNetRepository,
    private val settings: Settings
) : GetOfferUseCase {

    override fun execute(offerId: String, actionType: ActionType): Single<FullOfferModel> {
        val fromNet = offerNetRepository.getOffer(offerId)
            .flatMap { offer -> offerDbRepository.saveOffer(offer).toSingleDefault(offer) }
        return when (actionType) {
            ActionType.GET_OFFER -> fromNet.onErrorResumeNext { error ->
                val storedId = offerId.toIntOrNull() ?: settings.currentOfferModel?.id ?: -1
                // An empty stored list fails with the original network error, so the caller sees
                // why the server call failed.
                offerDbRepository.getOffer(storedId)
                    .flatMap { stored -> stored.firstOrNull()?.let { Single.just(it) } ?: Single.error(error) }
            }
            // There is no fallback here, so a network or save failure reaches the caller; the
            // current offer is set only after the save succeeds.
            ActionType.UPDATE_CURRENT_OFFER -> fromNet.doOnSuccess { settings.currentOfferModel = it }
        }
    }
}
