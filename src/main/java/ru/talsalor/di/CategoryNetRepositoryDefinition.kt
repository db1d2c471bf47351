/*
 * Koin definition that builds the network category repository.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.data.repository.net.CategoryNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.CategoryNetRepository

/**
 * The retail flag compares the build-type constant with RETAIL, so it is fixed for a given build
 * and never changes at runtime.
 */
internal val CategoryNetRepositoryDefinition: Definition<CategoryNetRepository> = {
    CategoryNetRepositoryImpl(
        talsalorApi = get(),
        isRetail = BuildConfig.TALSALOR_BUILD_TYPE == TalsalorBuildType.RETAIL
    )
}
