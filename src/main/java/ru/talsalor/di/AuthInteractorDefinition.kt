/*
 * Supplies AuthInteractor to Koin. Every constructor argument comes from get(), which resolves it
 * by the parameter's declared type.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.domain.interactors.AuthInteractorImpl
import ru.talsalor.domain.interactors.interfaces.AuthInteractor

/**
 * If no definition is registered for any of these types, resolution fails when this definition
 * runs.
 */
internal val AuthInteractorDefinition: Definition<AuthInteractor> =
    {
        AuthInteractorImpl(
            authNetRepository = get(),
            offerNetRepository = get(),
            itemDbRepository = get(),
            resourcesRepository = get(),
            settings = get(),
            registerUserUseCase = get(),
            loginUserUseCase = get(),
            requestsUserUseCase = get(),
            singleCorporateOfferDetails = get(),
            analyticsInteractor = get(),
        )
    }
