/*
 * Koin definition that builds the network bookmark repository, whose only dependency is the API
 * client resolved from Koin.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.data.repository.net.BookmarkNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.BookmarkNetRepository

internal val BookmarkNetRepositoryDefinition: Definition<BookmarkNetRepository> = {
    BookmarkNetRepositoryImpl(
        talsalorApi = get()
    )
}
