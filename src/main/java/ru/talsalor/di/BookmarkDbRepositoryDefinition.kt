/*
 * Koin definition that builds the bookmark database repository around the database instance that
 * Koin resolves by type.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.data.repository.local.db.BookmarkDbRepositoryImpl
import ru.talsalor.domain.repository.local.BookmarkDbRepository

internal val BookmarkDbRepositoryDefinition: Definition<BookmarkDbRepository> = {
    BookmarkDbRepositoryImpl(
        db = get()
    )
}
