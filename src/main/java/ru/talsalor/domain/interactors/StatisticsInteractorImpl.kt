package ru.talsalor.domain.interactors

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.talsalor.data.model.db.StatBundleDbModel
import ru.talsalor.domain.interactors.interfaces.StatisticsInteractor
import ru.talsalor.domain.usecases.statistics.SetStatisticsUseCase

/**
 * While collecting, a sample is stored every SAMPLE_PERIOD_SECONDS seconds and once more when the
 * subscription is disposed. Each sample covers the span since the previous one (since the start
 * for the first): startLocation and startTime are where it began, endTime when it was taken (Unix
 * seconds), percentRead how far the location moved.
 */
class StatisticsInteractorImpl(
    private val setStatisticsUseCase: SetStatisticsUseCase
) : StatisticsInteractor {

    override fun sendAllStatistics(): Completable = setStatisticsUseCase.sendStatistics()

    override fun startCollecting(provider: () -> StatBundleDbModel): Completable? =
        Completable.defer {
            val sampler = Sampler(provider)
            Observable.interval(SAMPLE_PERIOD_SECONDS, TimeUnit.SECONDS)
                .concatMapCompletable { setStatisticsUseCase.saveStatistic(sampler.next()) }
                .doOnDispose {
                    setStatisticsUseCase.saveStatistic(sampler.next())
                        .subscribeOn(Schedulers.io())
                        .onErrorComplete()
                        .subscribe()
                }
        }

    private class Sampler(private val provider: () -> StatBundleDbModel) {
        private var startLocation = provider().location
        private var startTime = now()

        @Synchronized
        fun next(): StatBundleDbModel {
            val sample = provider()
            val endTime = now()
            return sample.copy(
                startLocation = startLocation,
                startTime = startTime,
                endTime = endTime,
                percentRead = sample.location - startLocation
            ).also {
                startLocation = sample.location
                startTime = endTime
            }
        }

        private fun now() = System.currentTimeMillis() / 1000
    }

    companion object {
        private const val SAMPLE_PERIOD_SECONDS = 10L
    }
}
