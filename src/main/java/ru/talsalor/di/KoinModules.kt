package ru.talsalor.di

import org.koin.core.module.Module
import org.koin.dsl.module

object KoinModules {

    /**
     * Each module object is built once when this object loads; allModules returns a new list on
     * every read.
     */
    private val networkModule = module(moduleDeclaration = NetworkModuleDefinition)

    private val domainModule = module(moduleDeclaration = DomainModuleDefinition)

    private val dataModule = module(moduleDeclaration = DataModuleDefinition)

    private val presentationModule = module(moduleDeclaration = PresentationModuleDefinition)

    private val utilsModule = module(moduleDeclaration = UtilsModuleDefinition)

    private val navigationModule = module(moduleDeclaration = NavigationModuleDefinition)

    val allModules: List<Module>
        get() = listOf(
            networkModule,
            domainModule,
            dataModule,
            presentationModule,
            utilsModule,
            navigationModule
        )
}
