package ru.talsalor.domain.usecases.offers.interfaces

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.FullOfferModel

interface GetOfferUseCase {
    enum class ActionType {
        /** The offer from the server, or the stored one offline. */
        GET_OFFER,
        /** The offer from the server, made the current one (Settings) and stored. */
        UPDATE_CURRENT_OFFER
    }

    fun execute(offerId: String, actionType: ActionType): Single<FullOfferModel>
}
