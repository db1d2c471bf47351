/*
 * Koin definition that builds the network auth repository, resolving the API client and settings
 * by their types through get().
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.data.repository.net.AuthNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.AuthNetRepository

internal val AuthNetRepositoryDefinition: Definition<AuthNetRepository> = {
    AuthNetRepositoryImpl(
        talsalorApi = get(),
        settings = get()
    )
}
