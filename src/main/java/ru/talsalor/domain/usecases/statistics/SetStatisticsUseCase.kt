package ru.talsalor.domain.usecases.statistics

import io.reactivex.rxjava3.core.Completable
import ru.talsalor.data.model.db.StatBundleDbModel

/**
 * Reading statistics: stored as they are collected, sent (then dropped) later.
 */
interface SetStatisticsUseCase {
    fun saveStatistic(statistic: StatBundleDbModel): Completable
    fun sendStatistics(): Completable
}
