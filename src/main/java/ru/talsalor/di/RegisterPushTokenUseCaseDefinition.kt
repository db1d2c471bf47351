/*
 * Gives Koin a RegisterPushTokenUseCaseImpl assembled from the auth interactor and settings
 * available in the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.token.RegisterPushTokenUseCaseImpl
import ru.talsalor.domain.usecases.token.interfaces.RegisterPushTokenUseCase

/**
 * Definition for [RegisterPushTokenUseCase]
 */
internal object RegisterPushTokenUseCaseDefinition :
    (Scope, DefinitionParameters) -> RegisterPushTokenUseCase {

    /**
     * UpdateAccountInteractorDefinition asks the scope for a registerPushTokenUseCase argument,
     * which this definition can supply.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterPushTokenUseCase =
        RegisterPushTokenUseCaseImpl(
            authInteractor = scope.get(),
            settings = scope.get()
        )
}
