package ru.talsalor.domain.usecases.token.interfaces

import io.reactivex.rxjava3.core.Completable

/**
 * Tells the server this device's push token.
 */
interface RegisterPushTokenUseCase {
    fun execute(): Completable
}
