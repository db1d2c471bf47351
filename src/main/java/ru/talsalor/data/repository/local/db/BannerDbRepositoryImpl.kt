/*
 * Keeps the banner list as rows of JSON, each keyed by its index, and replaces the whole list on
 * every save.
 */
package ru.talsalor.data.repository.local.db

import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.db.BannerDbModel
import ru.talsalor.data.model.presentation.BannerModel
import ru.talsalor.domain.repository.interfaces.local.BannerDbRepository
import ru.talsalor.environment.db.ContentDatabase

class BannerDbRepositoryImpl(private val contentDatabase: ContentDatabase) : BannerDbRepository {

    private val bannerDao = contentDatabase.bannerDao()
    /**
     * A plain Moshi instance; BannerModel's generated adapter does the JSON work.
     */
    private val bannerAdapter = Moshi.Builder().build().adapter(BannerModel::class.java)

    override fun getBanners(): Single<List<BannerModel>> =
        Single.fromCallable { bannerDao.getBanners().map { bannerAdapter.fromJson(it.json)!! } }

    override fun saveBanners(banners: List<BannerModel>): Completable =
        Completable.fromAction {
            contentDatabase.runInTransaction(Runnable {
                bannerDao.deleteBanners()
                // position is the banner's index in the given list, so keys stay unique and record
                // the server order: [A, B] become rows 0 and 1.
                bannerDao.insertBanners(banners.mapIndexed { position, banner ->
                    BannerDbModel(position, bannerAdapter.toJson(banner))
                })
            })
        }
}
