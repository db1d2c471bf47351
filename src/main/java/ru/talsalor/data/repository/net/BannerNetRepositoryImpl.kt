/*
 * Fetches banners straight from the Talsalor API and returns its Single unchanged, so errors and
 * threading are the API's own.
 */
package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.BannerModel
import ru.talsalor.domain.repository.interfaces.net.BannerNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

class BannerNetRepositoryImpl(private val talsalorApi: TalsalorApiInterface) : BannerNetRepository {

    override fun getBanners(): Single<List<BannerModel>> = talsalorApi.getBanners()
}
