/*
 * Gives Koin a GetCategoriesForItemUseCase backed by its Impl class. Each positional get() is
 * typed by the matching constructor parameter.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.domain.usecases.categories.GetCategoriesForItemUseCaseImpl
import ru.talsalor.domain.usecases.categories.interfaces.GetCategoriesForItemUseCase

internal val GetCategoriesForItemUseCaseDefinition: Definition<GetCategoriesForItemUseCase> =
    { GetCategoriesForItemUseCaseImpl(get(), get(), get()) }
