/*
 * Gathers the app's Koin modules into one list for startup. Five are built here from declaration
 * lambdas, while the utilities and items-list presenter modules are used as already-built Module
 * values.
 */
package ru.talsalor.di

import org.koin.core.module.Module
import org.koin.dsl.module

object KoinModules {

    private val networkModule = module(moduleDeclaration = NetworkModuleDefinitions)

    private val domainModule = module(moduleDeclaration = DomainModule)

    private val dataModule = module(moduleDeclaration = DataModuleInit)

    private val presentationModule = module(moduleDeclaration = PresentationModule)

    private val utilsModule = UtilsModule

    private val navigationModule = module(moduleDeclaration = NavigationModule)

    /**
     * This is a getter, so each read returns a new list, but the module objects it holds are
     * created once, when the object initializes.
     */
    val allModules: List<Module>
        get() = listOf(
            networkModule,
            domainModule,
            dataModule,
            presentationModule,
            ItemsListPresenterModule,
            utilsModule,
            navigationModule
        )
}
