/*
 * The offer as Moshi maps it. Every field but id is nullable, so a field absent from the JSON
 * stays null, and a missing id becomes -1. An OfferConfigModel built without arguments turns on
 * books, badges, banners, support, analytics, app rating, wishlist, documents, the table of
 * contents, in-app purchases, and push and local notifications. All other flags are off and every
 * key or domain string is empty, so nothing here supplies a real third-party key. Renaming a
 * config property changes the JSON name the checked-in adapter has to match.
 */
package ru.talsalor.data.model.domain

import com.squareup.moshi.JsonClass

/**
 * The offer (the app's tenant) with its titles and its feature config.
 */
@JsonClass(generateAdapter = true)
data class FullOfferModel(
    val id: Int = -1,
    val applicationTitle: String? = null,
    val suffix: String? = null,
    val titles: TitlesModel? = null,
    val config: OfferConfigModel? = null
) {

    /**
     * Screen titles for the showcase and my collection; either may be absent and then is null.
     */
    @JsonClass(generateAdapter = true)
    data class TitlesModel(
        val showcaseTitle: String? = null,
        val myCollectionTitle: String? = null
    )

    /**
     * Read and written by the checked-in FullOfferModel_OfferConfigModelJsonAdapter, so codegen
     * leaves it out (a custom generator name).
     */
    @JsonClass(generateAdapter = true, generator = "checked-in")
    data class OfferConfigModel(
        val loginRequired: Boolean = false,
        val pinsEnabled: Boolean = false,
        val booksEnabled: Boolean = true,
        val badgesEnabled: Boolean = true,
        val eventsEnabled: Boolean = false,
        val bannersEnabled: Boolean = true,
        val socialsEnabled: Boolean = false,
        val supportEnabled: Boolean = true,
        val analyticsEnabled: Boolean = true,
        val appRateEnabled: Boolean = true,
        val commentsEnabled: Boolean = false,
        val wishlistEnabled: Boolean = true,
        val documentsEnabled: Boolean = true,
        val userGroupsEnabled: Boolean = false,
        val contentTableEnabled: Boolean = true,
        val parentalGateEnabled: Boolean = false,
        val inAppPurchasesEnabled: Boolean = true,
        val pushNotificationsEnabled: Boolean = true,
        val localNotificationsEnabled: Boolean = true,
        val categoryGradient: Boolean = false,
        val uservoiceEnabled: Boolean = false,
        val uservoiceKey: String = "",
        val uservoiceDomain: String = "",
        val uservoiceSecret: String = "",
        val socialFacebookEnabled: Boolean = false,
        val socialFacebookKey: String = "",
        val socialVkEnabled: Boolean = false,
        val socialVkKey: String = "",
        val socialGoogleEnabled: Boolean = false,
        val socialGoogleKey: String = "",
        val analyticsFlurryEnabled: Boolean = false,
        val analyticsFlurryKey: String = "",
        val analyticsFacebookEnabled: Boolean = false,
        val analyticsFacebookKey: String = "",
        val analyticsAppsflyerEnabled: Boolean = false,
        val analyticsAppsflyerKey: String = "",
        val analyticsFirebaseEnabled: Boolean = false,
        val analyticsFirebaseKey: String = ""
    )
}
