/*
 * Supplies the categories use case to Koin. The three positional get() calls are typed by the
 * matching constructor parameters.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.domain.usecases.categories.GetAllCategoriesUseCaseImpl
import ru.talsalor.domain.usecases.categories.interfaces.GetAllCategoriesUseCase

internal val GetAllCategoriesUseCaseDefinition: Definition<GetAllCategoriesUseCase> =
    { GetAllCategoriesUseCaseImpl(get(), get(), get()) }
