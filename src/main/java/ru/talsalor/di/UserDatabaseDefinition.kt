/*
 * Koin definition that returns the user database from its getInstance factory.
 */
package ru.talsalor.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import ru.talsalor.environment.db.UserDatabase

/**
 * androidContext() needs the Android context to have been registered when Koin started.
 */
internal val UserDatabaseDefinition: Definition<UserDatabase> = {
    UserDatabase.getInstance(androidContext())
}
