/*
 * Koin definition that builds the category database repository on top of the content database that
 * Koin resolves.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.data.repository.local.db.CategoryDbRepositoryImpl
import ru.talsalor.domain.repository.local.CategoryDbRepository

internal val CategoryDbRepositoryDefinition: Definition<CategoryDbRepository> = {
    CategoryDbRepositoryImpl(
        contentDatabase = get()
    )
}
