/*
 * Registers the Impl as GetCategoryByIdUseCase. Both arguments are looked up by type when Koin
 * runs the definition.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.domain.usecases.categories.GetCategoryByIdUseCaseImpl
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoryByIdUseCase

internal val GetCategoryByIdUseCaseDefinition: Definition<GetCategoryByIdUseCase> =
    { GetCategoryByIdUseCaseImpl(get(), get()) }
