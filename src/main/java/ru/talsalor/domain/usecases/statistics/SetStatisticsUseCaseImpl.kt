package ru.talsalor.domain.usecases.statistics

import androidx.room.RoomDatabase
import io.reactivex.rxjava3.core.Completable
import ru.talsalor.data.model.db.StatBundleDbModel
import ru.talsalor.domain.repository.interfaces.local.StatisticDbRepository
import ru.talsalor.domain.repository.interfaces.net.UserNetRepository

/**
 * contentDatabase is the app's ContentDatabase, which the wiring passes; the statistics need only
 * their repository.
 */
class SetStatisticsUseCaseImpl(
    private val statisticDbRepository: StatisticDbRepository,
    private val contentDatabase: RoomDatabase,
    private val userNetRepository: UserNetRepository
) : SetStatisticsUseCase {

    override fun saveStatistic(statistic: StatBundleDbModel): Completable =
        statisticDbRepository.saveStatistic(statistic)

    /** Only the statistics the server took are dropped. */
    override fun sendStatistics(): Completable =
        statisticDbRepository.getStatistics()
            .flatMapCompletable { statistics ->
                if (statistics.isEmpty()) Completable.complete()
                else userNetRepository.sendStatistics(statistics)
                    .andThen(statisticDbRepository.deleteStatistics(statistics.map { it.id }))
            }
}
