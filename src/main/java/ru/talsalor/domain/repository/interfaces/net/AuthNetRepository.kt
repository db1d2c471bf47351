package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.AccountUser

interface AuthNetRepository {
    /** Whether an account with this e-mail exists. */
    fun isEmailRegistered(email: String): Single<Boolean>
    fun login(email: String, password: String): Single<AccountUser>
    /** Signs in with a token a sign-in page issued (the bank's). */
    fun loginWithToken(token: String): Single<AccountUser>
    fun register(email: String, password: String): Single<AccountUser>
    fun registerPushToken(pushToken: String): Completable
}
