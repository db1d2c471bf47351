/*
 * Supplies Koin with the user-requests use case, building the implementation from five
 * dependencies looked up in the given scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import ru.talsalor.domain.usecases.auth.RequestsUserUseCaseImpl
import ru.talsalor.domain.usecases.auth.interfaces.RequestsUserUseCase

internal object RequestsUserUseCaseFactory : Function2<Scope, DefinitionParameters, RequestsUserUseCase> {
    /**
     * Five get() calls fill five constructor parameters by position, and Koin infers each
     * requested type from its parameter.
     */
    override fun invoke(managerInstance: Scope, parameterSet: DefinitionParameters): RequestsUserUseCase =
        RequestsUserUseCaseImpl(managerInstance.get(), managerInstance.get(), managerInstance.get(), managerInstance.get(), managerInstance.get())
}
