/*
 * Koin definition that builds the network note repository, whose only dependency is the API client
 * resolved from Koin.
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.data.repository.net.NoteNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.NoteNetRepository

internal val NoteNetRepositoryDefinition: Definition<NoteNetRepository> = {
    NoteNetRepositoryImpl(
        talsalorApi = get()
    )
}
