/*
 * Emits banner lists, each wrapped in a BannerGroupModel, from storage, the server, or both in
 * turn. The server path saves what it fetches. Offline, or when fetching or saving fails, it gives
 * the stored banners instead of an error.
 */
package ru.talsalor.domain.usecases.banners

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.talsalor.data.model.presentation.AbstractGroupModel
import ru.talsalor.data.model.presentation.BannerGroupModel
import ru.talsalor.data.model.presentation.BannerModel
import ru.talsalor.domain.common.SourceType
import ru.talsalor.domain.repository.interfaces.local.BannerDbRepository
import ru.talsalor.domain.repository.interfaces.net.BannerNetRepository
import ru.talsalor.domain.usecases.banners.interfaces.GetBannersUseCase
import ru.talsalor.environment.receivers.NetworkStateReceiver

/**
 * Banners from the server are stored for offline use; offline, or when the server fails, the
 * stored ones stand in for them.
 */
class GetBannersUseCaseImpl(
    private val bannerDbRepository: BannerDbRepository,
    private val bannerNetRepository: BannerNetRepository,
    private val networkStateReceiver: NetworkStateReceiver
) : GetBannersUseCase {

    override fun execute(sourceType: SourceType): Observable<AbstractGroupModel> {
        val db = bannerDbRepository.getBanners()
        // defer makes the connectivity check happen on each subscription, not when execute is
        // called.
        val net = Single.defer {
            if (!networkStateReceiver.isInternetAvailable()) db
            else bannerNetRepository.getBanners()
                .flatMap { banners -> bannerDbRepository.saveBanners(banners).toSingleDefault(banners) }
                .onErrorResumeWith(db)
        }
        // NET_AND_DB emits twice: first the server (or fallback) list, then the stored one, which
        // by then holds what was just saved. DB_AND_NET shows the stored list before the fresh
        // one.
        val banners: Observable<List<BannerModel>> = when (sourceType) {
            SourceType.NET -> net.toObservable()
            SourceType.DB -> db.toObservable()
            SourceType.NET_AND_DB -> Single.concat(net, db).toObservable()
            SourceType.DB_AND_NET -> Single.concat(db, net).toObservable()
        }
        // All the work, including the connectivity check, runs on the io scheduler. Each emitted
        // list becomes its own group.
        return banners.subscribeOn(Schedulers.io()).map { BannerGroupModel(banners = it) }
    }
}
