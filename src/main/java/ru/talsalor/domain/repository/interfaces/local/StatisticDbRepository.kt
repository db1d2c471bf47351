/*
 * Holds statistics samples, which are saved one at a time, read all at once, and deleted by a list
 * of ids.
 */
package ru.talsalor.domain.repository.interfaces.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.db.StatBundleDbModel

interface StatisticDbRepository {
    fun saveStatistic(statistic: StatBundleDbModel): Completable
    fun getStatistics(): Single<List<StatBundleDbModel>>
    fun deleteStatistics(ids: List<Int>): Completable
}
