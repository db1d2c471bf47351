/*
 * Local banner store, read as one list and written as a whole. BannerNetRepository has the
 * matching read only.
 */
package ru.talsalor.domain.repository.interfaces.local

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.BannerModel

interface BannerDbRepository {
    fun getBanners(): Single<List<BannerModel>>
    /** Replaces the stored banners. */
    fun saveBanners(banners: List<BannerModel>): Completable
}
