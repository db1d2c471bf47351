/*
 * Creates an account by e-mail and password, giving the new AccountUser.
 */
package ru.talsalor.domain.usecases.auth.interfaces

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.AccountUser

interface RegisterUserUseCase {
    fun execute(email: String, password: String): Single<AccountUser>
}
