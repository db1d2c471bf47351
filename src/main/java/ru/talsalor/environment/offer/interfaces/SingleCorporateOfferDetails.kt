package ru.talsalor.environment.offer.interfaces

/**
 * The offer this build is made for (retail and single-corporate apps).
 */
interface SingleCorporateOfferDetails {
    val offerId: Int
    val offerName: String
    fun isBannersEnabled(): Boolean
}
