/*
 * Binds utility interfaces to implementations in a Koin module, building each from the Android
 * context and from dependencies resolved by get(), which must be defined in some loaded module or
 * resolution fails at runtime. Definitions declared with single are created once and shared;
 * factory ones are rebuilt on every request.
 */
package ru.talsalor.di

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.talsalor.component.audioplayer.service.audioprogressmanager.AudioPlayerProgressManager
import ru.talsalor.component.audioplayer.service.audioprogressmanager.BaseAudioPlayerProgressManager
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.environment.analytics.AnalyticsInteractorImpl
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.billing.BillingInteractorImpl
import ru.talsalor.environment.offer.SingleCorporateOfferDetailsImpl
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.environment.social.SocialManagerImpl
import ru.talsalor.environment.social.interfaces.SocialManager
import ru.talsalor.other.item.ItemScreenRouterImpl
import ru.talsalor.other.item.interfaces.ItemScreenRouter
import ru.talsalor.other.util.DebugUtil

internal val UtilsModule = module {

    // A new offer-details object is built per injection, so no instance is shared between callers.
    factory<SingleCorporateOfferDetails> {
        SingleCorporateOfferDetailsImpl(androidContext())
    }

    single<AnalyticsInteractor> {
        AnalyticsInteractorImpl(
            androidContext(),
            get(),
            get()
        )
    }

    single<SocialManager> {
        SocialManagerImpl(
            androidContext(),
            get()
        )
    }

    // Bound by its concrete type, so other definitions can request LocalBroadcastManager through
    // get().
    single {
        LocalBroadcastManager.getInstance(androidContext())
    }

    single<BillingInteractor> {
        BillingInteractorImpl(
            androidContext(),
            get(),
            get(),
            get()
        )
    }

    single<ItemScreenRouter> {
        ItemScreenRouterImpl(
            get(),
            get()
        )
    }

    // Each injection gets a separate progress manager instance.
    factory<BaseAudioPlayerProgressManager> {
        AudioPlayerProgressManager(get())
    }

    factory<DebugUtil> {
        DebugUtil(get(), get())
    }
}
