/*
 * Builds ReadBookInteractorImpl for Koin, resolving its five constructor arguments by type through
 * get().
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.domain.interactors.ReadBookInteractorImpl
import ru.talsalor.domain.interactors.interfaces.ReadBookInteractor

internal val ReadBookInteractorDefinition: Definition<ReadBookInteractor> =
    { ReadBookInteractorImpl(get(), get(), get(), get(), get()) }
