/*
 * Creates an EnterEmailToRegisterPresenter for Koin by combining three caller-supplied values,
 * read by position, with six dependencies resolved from the scope by type. singleOfferDetails
 * comes from the scope, while offerModel comes from the parameters.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.authorization.fragments.registration.RegisterType
import ru.talsalor.component.authorization.fragments.registration.enteremail.EnterEmailToRegisterPresenter
import ru.talsalor.data.model.presentation.OfferPresentationModel

object EnterEmailToRegisterPresenterFactory : (Scope, DefinitionParameters) -> EnterEmailToRegisterPresenter {
    override fun invoke(scope: Scope, params: DefinitionParameters): EnterEmailToRegisterPresenter {
        // Parameters must arrive in this order: register type, then offer model, then company
        // code. Each index is fetched with its expected class, so a reordered call will not match.
        return EnterEmailToRegisterPresenter(
            router = scope.get(),
            authInteractor = scope.get(),
            registerType = params.elementAt(0, RegisterType::class),
            offerModel = params.elementAt(1, OfferPresentationModel::class),
            companyCode = params.elementAt(2, String::class),
            singleOfferDetails = scope.get(),
            resourcesRepository = scope.get(),
            analyticsInteractor = scope.get(),
            settings = scope.get()
        )
    }
}
