/*
 * When the process creates the application, it keeps itself in a static instance and starts Koin
 * with KoinModules.allModules. onTerminate stops Koin and destroys both database instances before
 * the platform's own teardown.
 */
package ru.talsalor

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import ru.talsalor.di.KoinModules
import ru.talsalor.environment.db.ContentDatabase
import ru.talsalor.environment.db.UserDatabase

class TalsalorApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@TalsalorApp)
            modules(KoinModules.allModules)
        }
    }

    /** Where the process is ended in an orderly way (emulated environments), its services end with it. */
    override fun onTerminate() {
        stopKoin()
        ContentDatabase.destroyInstance()
        UserDatabase.destroyInstance()
        super.onTerminate()
    }

    companion object {
        /**
         * lateinit: reading it before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: TalsalorApp
    }
}
