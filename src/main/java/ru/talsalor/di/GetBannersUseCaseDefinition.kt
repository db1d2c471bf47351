/*
 * Binds GetBannersUseCaseImpl to its interface for Koin, resolving all three constructor
 * dependencies by type.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.domain.usecases.banners.GetBannersUseCaseImpl
import ru.talsalor.domain.usecases.banners.interfaces.GetBannersUseCase

internal val GetBannersUseCaseDefinition: Definition<GetBannersUseCase> =
    { GetBannersUseCaseImpl(get(), get(), get()) }
