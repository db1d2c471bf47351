package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.db.StatBundleDbModel
import ru.talsalor.data.model.domain.AccountUser
import ru.talsalor.data.model.net.StatisticNetModel
import ru.talsalor.domain.repository.interfaces.net.UserNetRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.net.api.TalsalorApiInterface

class UserNetRepositoryImpl(
    private val talsalorApi: TalsalorApiInterface,
    private val settings: Settings
) : UserNetRepository {

    /**
     * The profile carries no token: it gets the session's one, read once the answer is in (after a
     * refresh on 401, the new one).
     */
    override fun getProfile(): Single<List<AccountUser>> =
        talsalorApi.getProfile().map { listOf(it.copy(token = it.token ?: settings.accountUser?.token)) }

    override fun sendStatistics(statistics: List<StatBundleDbModel>): Completable =
        talsalorApi.sendStatistics(statistics.map { StatisticNetModel(it) })
}
