/*
 * Koin definition that builds the statistics database repository on top of the database instance
 * that Koin resolves.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.data.repository.local.db.StatisticDbRepositoryImpl
import ru.talsalor.domain.repository.interfaces.local.StatisticDbRepository

internal val StatisticDbRepositoryDefinition: Definition<StatisticDbRepository> = {
    StatisticDbRepositoryImpl(
        db = get()
    )
}
