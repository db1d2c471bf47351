/*
 * Supplies Koin with the test-items use case, building the implementation from two dependencies
 * looked up in the given scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import ru.talsalor.domain.usecases.items.GetTestItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetTestItemsUseCase

internal object GetTestItemsUseCaseFactory : Function2<Scope, DefinitionParameters, GetTestItemsUseCase> {
    /**
     * Each get() resolves the type of the constructor parameter in its position, and one lookup is
     * made per argument.
     */
    override fun invoke(managerInstance: Scope, parameterSet: DefinitionParameters): GetTestItemsUseCase =
        GetTestItemsUseCaseImpl(
            managerInstance.get(),
            managerInstance.get(),
        )
}
