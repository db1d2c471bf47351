/*
 * Supplies Koin with the login use case, building the implementation from five dependencies looked
 * up in the given scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import ru.talsalor.domain.usecases.auth.LoginUserUseCaseImpl
import ru.talsalor.domain.usecases.auth.interfaces.LoginUserUseCase

internal object LoginUserUseCaseFactory : Function2<Scope, DefinitionParameters, LoginUserUseCase> {
    /**
     * Five get() calls fill five constructor parameters by position, and each call resolves the
     * type of the parameter it fills.
     */
    override fun invoke(managerInstance: Scope, parameterSet: DefinitionParameters): LoginUserUseCase =
        LoginUserUseCaseImpl(managerInstance.get(), managerInstance.get(), managerInstance.get(), managerInstance.get(), managerInstance.get())
}
