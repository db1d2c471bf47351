/*
 * Sends app events to AppMetrica with the current offer id added, and sets the user profile id;
 * AppMetrica is activated when the object is built.
 */
package ru.talsalor.environment.analytics

import android.content.Context
import com.yandex.metrica.YandexMetrica
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails

/**
 * Hands app events to AppMetrica, tagged with the offer.
 */
class YandexUtils(
    context: Context,
    private val settings: Settings,
    private val singleCorporateOfferDetails: SingleCorporateOfferDetails
) : AnalyticEventListener {

    init {
        // Runs once per instance, before any event can be reported through it.
        YandexMetrica.activate(context.applicationContext)
    }

    override fun onLogEvent(eventName: String, params: HashMap<String, Any>) {
        // The map plus operator gives a new map, so the caller's params stay unchanged; an
        // offer_id among them is replaced.
        YandexMetrica.reportEvent(eventName, params + ("offer_id" to offerId()))
    }

    override fun identify(identity: String?) {
        YandexMetrica.setUserProfileID(identity)
    }

    /**
     * The current offer model's id, or the build's own offer id when there is no current offer
     * model.
     */
    private fun offerId(): Int = settings.currentOfferModel?.id ?: singleCorporateOfferDetails.offerId
}
