/*
 * Builds the help messages use case for Koin with its single constructor dependency, which the
 * scope resolves by the parameter's type at creation time.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.help.GetHelpMessagesUseCaseImpl
import ru.talsalor.domain.usecases.help.interfaces.GetHelpMessagesUseCase

internal object GetHelpMessagesUseCaseDefinition : Function2<Scope, DefinitionParameters, GetHelpMessagesUseCase> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetHelpMessagesUseCase = GetHelpMessagesUseCaseImpl(
        scope.get()
    )
}
