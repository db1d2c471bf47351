/*
 * Reads the build's offer id, name and banner switch from app resources.
 */
package ru.talsalor.environment.offer

import android.content.Context
import ru.talsalor.R
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails

/**
 * Reads the build's offer from its resources.
 */
class SingleCorporateOfferDetailsImpl(private val context: Context) : SingleCorporateOfferDetails {
    /**
     * Read from resources on every access; nothing is cached.
     */
    override val offerId: Int get() = context.resources.getInteger(R.integer.single_corporate_offer_id)
    /**
     * The app's name stands as the offer's name.
     */
    override val offerName: String get() = context.getString(R.string.app_name)
    override fun isBannersEnabled(): Boolean = context.resources.getBoolean(R.bool.single_corporate_banners_enabled)
}
