/*
 * Supplies Koin with the items-list interactor, building the implementation from twenty-two
 * dependencies, each looked up in the given scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import ru.talsalor.domain.interactors.ItemsListInteractorImpl
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor

internal object ItemsListInteractorFactory : Function2<Scope, DefinitionParameters, ItemsListInteractor> {
    /**
     * Each get() takes its type from the constructor parameter in the same position, so the number
     * of calls must equal the number of parameters. Adding a constructor parameter therefore needs
     * one more get() here, while reordering parameters needs no change. A missing definition for
     * any one of the twenty-two types makes Koin throw, and the interactor is not built.
     */
    override fun invoke(managerInstance: Scope, parameterSet: DefinitionParameters): ItemsListInteractor =
        ItemsListInteractorImpl(
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
        )
}
