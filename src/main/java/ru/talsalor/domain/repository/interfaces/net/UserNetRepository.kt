/*
 * Server calls for the signed-in user's profile and for uploading StatBundleDbModel samples
 * together as one list.
 */
package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.db.StatBundleDbModel
import ru.talsalor.data.model.domain.AccountUser

interface UserNetRepository {
    /** The signed-in user, as a one-element list. */
    fun getProfile(): Single<List<AccountUser>>
    fun sendStatistics(statistics: List<StatBundleDbModel>): Completable
}
