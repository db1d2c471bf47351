package ru.talsalor.component.userprofile

import com.github.terrakok.cicerone.Router
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.repository.interfaces.net.UserNetRepository
import ru.talsalor.domain.usecases.items.interfaces.GetGiftUseCase
import ru.talsalor.domain.usecases.token.interfaces.RegisterPushTokenUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * The signed-in user's profile.
 */
class UserProfilePresenter(
    private val userNetRepository: UserNetRepository,
    private val updateAccountInteractor: UpdateAccountInteractor,
    private val offerDetails: SingleCorporateOfferDetails,
    private val giftUseCase: GetGiftUseCase,
    private val networkStateReceiver: NetworkStateReceiver,
    private val authInteractor: AuthInteractor,
    private val billingInteractor: BillingInteractor,
    private val registerPushTokenUseCase: RegisterPushTokenUseCase,
    private val router: Router,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
