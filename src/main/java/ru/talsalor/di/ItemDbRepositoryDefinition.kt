/*
 * Koin definition that builds the item database repository from the content and user databases and
 * the progress repository, each resolved by type.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.data.repository.local.db.ItemDbRepositoryImpl
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository

internal val ItemDbRepositoryDefinition: Definition<ItemDbRepository> = {
    ItemDbRepositoryImpl(
        contentDatabase = get(),
        userDatabase = get(),
        progressDbRepository = get()
    )
}
