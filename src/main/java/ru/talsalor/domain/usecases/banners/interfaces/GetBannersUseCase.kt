/*
 * Declares the banner query; the source type chooses storage, the server, or both in a set order.
 */
package ru.talsalor.domain.usecases.banners.interfaces

import io.reactivex.rxjava3.core.Observable
import ru.talsalor.data.model.presentation.AbstractGroupModel
import ru.talsalor.domain.common.SourceType

/**
 * The banners, as one BannerGroupModel.
 */
interface GetBannersUseCase {
    fun execute(sourceType: SourceType): Observable<AbstractGroupModel>
}
