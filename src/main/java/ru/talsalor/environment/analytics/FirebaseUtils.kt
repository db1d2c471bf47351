/*
 * Sends app events to Firebase Analytics as string parameters, each tagged with the current offer
 * id, and sets the Firebase user id.
 */
package ru.talsalor.environment.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails

/**
 * Hands app events to Firebase Analytics, tagged with the offer.
 */
class FirebaseUtils(
    context: Context,
    private val settings: Settings,
    private val singleCorporateOfferDetails: SingleCorporateOfferDetails
) : AnalyticEventListener {

    /**
     * Uses the application context, so the analytics instance does not hold on to a short-lived
     * context.
     */
    private val analytics = FirebaseAnalytics.getInstance(context.applicationContext)

    override fun onLogEvent(eventName: String, params: HashMap<String, Any>) {
        val bundle = Bundle()
        // Every value is sent as its toString(), so numbers and booleans reach Firebase as text.
        params.forEach { (key, value) -> bundle.putString(key, value.toString()) }
        // Added after the caller's params, so it overwrites any offer_id among them; with no
        // current offer model, the build's offer id from resources is used.
        bundle.putString("offer_id", (settings.currentOfferModel?.id ?: singleCorporateOfferDetails.offerId).toString())
        analytics.logEvent(eventName, bundle)
    }

    override fun identify(identity: String?) {
        // A null identity is passed on as it is.
        analytics.setUserId(identity)
    }
}
