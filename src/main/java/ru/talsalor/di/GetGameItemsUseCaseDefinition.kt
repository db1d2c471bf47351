/*
 * Provides GetGameItemsUseCase through its Impl, with two dependencies resolved by type through
 * get().
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.domain.usecases.items.GetGameItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetGameItemsUseCase

internal val GetGameItemsUseCaseDefinition: Definition<GetGameItemsUseCase> =
    { GetGameItemsUseCaseImpl(get(), get()) }
