package ru.talsalor.component.authorization.fragments.registration.enteremail

import com.github.terrakok.cicerone.Router
import ru.talsalor.component.authorization.fragments.registration.RegisterType
import ru.talsalor.data.model.presentation.OfferPresentationModel
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails

/**
 * The e-mail step of registering.
 */
class EnterEmailToRegisterPresenter(
    private val router: Router,
    private val authInteractor: AuthInteractor,
    private val registerType: RegisterType,
    private val offerModel: OfferPresentationModel,
    private val companyCode: String,
    private val singleOfferDetails: SingleCorporateOfferDetails,
    private val resourcesRepository: ResourcesRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val settings: Settings
)
