/*
 * Supplies GetShowcaseCategoriesUseCase from its Impl. Koin infers each of the three get() targets
 * from the constructor's parameter types.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.domain.usecases.categories.GetShowcaseCategoriesUseCaseImpl
import ru.talsalor.domain.usecases.categories.interfaces.GetShowcaseCategoriesUseCase

internal val GetShowcaseCategoriesUseCaseDefinition: Definition<GetShowcaseCategoriesUseCase> =
    { GetShowcaseCategoriesUseCaseImpl(get(), get(), get()) }
