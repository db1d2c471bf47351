/*
 * Koin definition that builds the network user repository, resolving the API client and settings
 * by their types through get().
 */
package ru.talsalor.di

import org.koin.core.definition.Definition
import ru.talsalor.data.repository.net.UserNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.UserNetRepository

internal val UserNetRepositoryDefinition: Definition<UserNetRepository> = {
    UserNetRepositoryImpl(
        talsalorApi = get(),
        settings = get()
    )
}
