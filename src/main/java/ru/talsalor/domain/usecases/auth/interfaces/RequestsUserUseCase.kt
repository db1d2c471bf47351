package ru.talsalor.domain.usecases.auth.interfaces

import io.reactivex.rxjava3.core.Single

/**
 * Whether an account with the e-mail exists.
 */
interface RequestsUserUseCase {
    fun execute(email: String): Single<Boolean>
}
