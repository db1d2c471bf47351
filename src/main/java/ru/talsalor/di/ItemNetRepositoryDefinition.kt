/*
 * Koin definition that builds the network item repository from the API client and the
 * corporate-offer details resolved from Koin.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.data.repository.net.ItemNetRepositoryImpl
import ru.talsalor.domain.repository.net.ItemNetRepository

/**
 * The retail flag comes from the build-type constant, so every instance within one build gets the
 * same value.
 */
internal val ItemNetRepositoryDefinition: Definition<ItemNetRepository> = {
    ItemNetRepositoryImpl(
        talsalorApi = get(),
        singleCorporateOfferDetails = get(),
        isRetail = BuildConfig.TALSALOR_BUILD_TYPE == TalsalorBuildType.RETAIL
    )
}
