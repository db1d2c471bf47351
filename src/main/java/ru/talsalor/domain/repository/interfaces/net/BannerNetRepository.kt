/*
 * Server banner list. It is read-only and has no write method.
 */
package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.BannerModel

interface BannerNetRepository {
    fun getBanners(): Single<List<BannerModel>>
}
