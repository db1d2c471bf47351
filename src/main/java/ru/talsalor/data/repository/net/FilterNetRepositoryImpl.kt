package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.domain.common.FilterType
import ru.talsalor.domain.repository.interfaces.net.FilterNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

/**
 * The server computes the filters from the offer the request's header names, so the build
 * (isRetail) changes no request here.
 */
class FilterNetRepositoryImpl(
    private val talsalorApi: TalsalorApiInterface,
    isRetail: Boolean
) : FilterNetRepository {

    override fun getFilterTypes(list: String): Single<List<FilterType>> = talsalorApi.getFilterTypes(list)
}
