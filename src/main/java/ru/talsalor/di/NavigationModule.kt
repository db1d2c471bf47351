/*
 * Registers a single Cicerone instance and exposes its router and navigator holder as singletons,
 * so both share one navigation state.
 */
package ru.talsalor.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import org.koin.core.module.Module

object NavigationModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The router and holder definitions below both resolve this same instance.
        module.single { Cicerone.create() }

        module.single {
            get<Cicerone<Router>>().router
        }

        module.single {
            get<Cicerone<Router>>().getNavigatorHolder()
        }
    }
}
