package ru.talsalor.data.repository.net

import io.reactivex.rxjava3.core.Single
import ru.talsalor.data.model.presentation.CategoryModel
import ru.talsalor.domain.repository.interfaces.net.CategoryNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

/**
 * The server names the offer's categories by the request's offer header, so the build (isRetail)
 * changes no request here.
 */
class CategoryNetRepositoryImpl(
    private val talsalorApi: TalsalorApiInterface,
    isRetail: Boolean
) : CategoryNetRepository {

    override fun getShowcaseCategories(): Single<List<CategoryModel>> = talsalorApi.getShowcaseCategories()

    override fun getAllCategories(): Single<List<CategoryModel>> = talsalorApi.getAllCategories()
}
