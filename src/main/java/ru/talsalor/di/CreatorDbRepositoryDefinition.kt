/*
 * Koin definition that builds the creator database repository around the content database that
 * Koin resolves.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.data.repository.local.db.CreatorDbRepositoryImpl
import ru.talsalor.domain.repository.interfaces.local.CreatorDbRepository

internal val CreatorDbRepositoryDefinition: Definition<CreatorDbRepository> = {
    CreatorDbRepositoryImpl(
        contentDatabase = get()
    )
}
