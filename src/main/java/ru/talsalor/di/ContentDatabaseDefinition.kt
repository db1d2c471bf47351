/*
 * Koin definition that returns the content database from its getInstance factory.
 */
package ru.talsalor.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import ru.talsalor.environment.db.ContentDatabase

/**
 * androidContext() needs the Android context to have been registered when Koin started.
 */
internal val ContentDatabaseDefinition: Definition<ContentDatabase> = {
    ContentDatabase.getInstance(androidContext())
}
