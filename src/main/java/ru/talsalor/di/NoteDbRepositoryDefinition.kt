/*
 * Koin definition that builds the note database repository around the database instance that Koin
 * resolves.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.data.repository.local.db.NoteDbRepositoryImpl
import ru.talsalor.domain.repository.local.NoteDbRepository

internal val NoteDbRepositoryDefinition: Definition<NoteDbRepository> = {
    NoteDbRepositoryImpl(
        db = get()
    )
}
