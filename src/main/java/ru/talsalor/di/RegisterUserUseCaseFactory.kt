/*
 * Supplies Koin with the user-registration use case, building the implementation from seven
 * dependencies looked up in the given scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import ru.talsalor.domain.usecases.auth.RegisterUserUseCaseImpl
import ru.talsalor.domain.usecases.auth.interfaces.RegisterUserUseCase

internal object RegisterUserUseCaseFactory : Function2<Scope, DefinitionParameters, RegisterUserUseCase> {
    /**
     * There are seven get() calls, one for each constructor parameter, and each call takes its
     * type from that parameter. If any type is missing from the scope, Koin throws and the use
     * case is not built.
     */
    override fun invoke(managerInstance: Scope, parameterSet: DefinitionParameters): RegisterUserUseCase =
        RegisterUserUseCaseImpl(
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get(),
            managerInstance.get()
        )
}
