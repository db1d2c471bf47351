/*
 * Wraps the authentication calls of the Talsalor API. The email check maps the reply to its
 * registered flag. Login and registration send the same credentials body and pass the returned
 * user through. Token login and push-token registration both wrap their token in TokenBody.
 * Nothing is cached or retried, so API errors reach the subscriber as they are.
 */
package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.domain.AccountUser
import ru.talsalor.data.model.net.CredentialsBody
import ru.talsalor.data.model.net.TokenBody
import ru.talsalor.domain.repository.interfaces.net.AuthNetRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.net.api.TalsalorApiInterface

/**
 * Sign-in and registration. The user comes back with its token; keeping it (Settings) is the
 * caller's part, so settings is not needed here.
 */
class AuthNetRepositoryImpl(
    private val talsalorApi: TalsalorApiInterface,
    settings: Settings
) : AuthNetRepository {

    override fun isEmailRegistered(email: String): Single<Boolean> =
        talsalorApi.checkEmail(email).map { it.registered }

    override fun login(email: String, password: String): Single<AccountUser> =
        talsalorApi.login(CredentialsBody(email, password))

    override fun loginWithToken(token: String): Single<AccountUser> =
        talsalorApi.loginWithToken(TokenBody(token))

    override fun register(email: String, password: String): Single<AccountUser> =
        talsalorApi.register(CredentialsBody(email, password))

    override fun registerPushToken(pushToken: String): Completable =
        talsalorApi.registerPushToken(TokenBody(pushToken))
}
