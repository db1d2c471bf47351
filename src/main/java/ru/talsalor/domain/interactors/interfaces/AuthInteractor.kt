package ru.talsalor.domain.interactors.interfaces

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Signing in and out. A signed-in user is kept in Settings.accountUser.
 */
interface AuthInteractor {
    fun isEmailRegistered(email: String): Single<Boolean>
    fun login(email: String, password: String): Completable
    /** Signs in with a token a sign-in page (the bank's) issued. */
    fun loginWithToken(token: String): Completable
    fun register(email: String, password: String): Completable
    fun registerPushToken(): Completable
    /** Forgets the user, their files and stored data, and signs out of the social services. */
    fun logout(): Completable
}
