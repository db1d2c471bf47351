/*
 * Supplies Koin with the test-results request use case, building the implementation from two
 * dependencies looked up in the given scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import ru.talsalor.domain.usecases.items.RequestTestResultsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.RequestTestResultsUseCase

internal object RequestTestResultsUseCaseFactory : Function2<Scope, DefinitionParameters, RequestTestResultsUseCase> {
    /**
     * Each get() resolves the type of the constructor parameter it fills, so the two calls may
     * return objects of different types.
     */
    override fun invoke(managerInstance: Scope, parameterSet: DefinitionParameters): RequestTestResultsUseCase =
        RequestTestResultsUseCaseImpl(
            managerInstance.get(),
            managerInstance.get(),
        )
}
