/*
 * Assembles the inventory interactor for Koin from five dependencies, each resolved from the scope
 * by the type of the matching constructor parameter.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.interactors.InventoryInteractorImpl
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor

internal object InventoryInteractorDefinition : Function2<Scope, DefinitionParameters, InventoryInteractor> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): InventoryInteractor = InventoryInteractorImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
