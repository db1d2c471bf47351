package ru.talsalor.domain.repository.interfaces.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.domain.common.FilterType

interface FilterNetRepository {
    /** The filters the server offers for a list: "latest", "most_readable" or "category". */
    fun getFilterTypes(list: String): Single<List<FilterType>>
}
