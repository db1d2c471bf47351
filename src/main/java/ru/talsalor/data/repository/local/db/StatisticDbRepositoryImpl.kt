/*
 * Stores statistic bundles in the user database, lists them and deletes them by id. Each call
 * wraps one DAO call in fromAction or fromCallable, so the database is not touched until
 * subscription, on the subscriber's thread.
 */
package ru.talsalor.data.repository.local.db

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.db.StatBundleDbModel
import ru.talsalor.domain.repository.interfaces.local.StatisticDbRepository
import ru.talsalor.environment.db.UserDatabase

class StatisticDbRepositoryImpl(db: UserDatabase) : StatisticDbRepository {

    private val statisticDao = db.statisticDao()

    override fun saveStatistic(statistic: StatBundleDbModel): Completable =
        Completable.fromAction { statisticDao.insertStatistic(statistic) }

    override fun getStatistics(): Single<List<StatBundleDbModel>> =
        Single.fromCallable { statisticDao.getStatistics() }

    override fun deleteStatistics(ids: List<Int>): Completable =
        Completable.fromAction { statisticDao.deleteStatistics(ids) }
}
