/*
 * Registers the push token by passing the call straight to the auth interactor, so its
 * Completable, with its errors and timing, is the interactor's own.
 */
package ru.talsalor.domain.usecases.token

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.domain.interactors.interfaces.AuthInteractor
import ru.talsalor.domain.usecases.token.interfaces.RegisterPushTokenUseCase
import ru.talsalor.environment.Settings

class RegisterPushTokenUseCaseImpl(
    private val authInteractor: AuthInteractor,
    private val settings: Settings
) : RegisterPushTokenUseCase {

    override fun execute(): Completable = authInteractor.registerPushToken()
}
