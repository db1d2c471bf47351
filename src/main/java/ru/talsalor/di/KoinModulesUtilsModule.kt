package ru.talsalor.di

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.talsalor.component.audioplayer.service.audioprogressmanager.AudioPlayerProgressManager
import ru.talsalor.component.audioplayer.service.audioprogressmanager.BaseAudioPlayerProgressManager
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.usecases.inventory.interfaces.VerifyPurchaseUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByGoogleIdsUseCase
import ru.talsalor.environment.Settings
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
import com.github.terrakok.cicerone.Router

internal val KoinModulesUtilsModule = module {

    // A factory, so AnalyticsInteractor and SocialManager each receive their own instance rather
    // than a shared one.
    factory<SingleCorporateOfferDetails> {
        // androidContext() fails if Koin was started without an Android context.
        val context = androidContext()
        SingleCorporateOfferDetailsImpl(context)
    }

    single<AnalyticsInteractor> {
        val context = androidContext()
        AnalyticsInteractorImpl(
            context,
            get(Settings::class, null, null),
            get(SingleCorporateOfferDetails::class, null, null)
        )
    }

    single<SocialManager> {
        val context = androidContext()
        SocialManagerImpl(
            context,
            get(SingleCorporateOfferDetails::class, null, null)
        )
    }

    // Registered under its own type, LocalBroadcastManager, since no interface is given.
    single {
        val context = androidContext()
        LocalBroadcastManager.getInstance(context)
    }

    // Single, so one billing instance serves every presenter that injects it.
    single<BillingInteractor> {
        val context = androidContext()
        BillingInteractorImpl(
            context,
            get(InventoryInteractor::class, null, null),
            get(VerifyPurchaseUseCase::class, null, null),
            get(GetItemsByGoogleIdsUseCase::class, null, null)
        )
    }

    // As a single, it keeps the Router it first resolved for the container's lifetime.
    single<ItemScreenRouter> {
        ItemScreenRouterImpl(
            get(Settings::class, null, null),
            get(Router::class, null, null)
        )
    }

    // A factory, so each consumer tracks progress with its own manager.
    factory<BaseAudioPlayerProgressManager> {
        AudioPlayerProgressManager(get(ProgressInteractor::class, null, null))
    }

    factory<DebugUtil> {
        DebugUtil(get(AuthInteractor::class, null, null), get(Settings::class, null, null))
    }
}
