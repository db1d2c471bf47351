/*
 * Koin definition that builds the statistics interactor, which wraps the set-statistics use case
 * resolved from Koin.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.domain.interactors.StatisticsInteractorImpl
import ru.talsalor.domain.interactors.interfaces.StatisticsInteractor

internal val StatisticsInteractorDefinition: Definition<StatisticsInteractor> = {
    StatisticsInteractorImpl(
        setStatisticsUseCase = get()
    )
}
