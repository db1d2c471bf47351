/*
 * Builds an ItemsFilterPresenter for Koin by combining five positional values from the caller with
 * services taken from the current scope. The object has the shape of a Koin definition function,
 * so the module that registers the presenter can pass it directly.
 */
package ru.talsalor.di

import com.github.terrakok.cicerone.Router
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.itemslist.itemsfilter.ItemsFilterPresenter
import ru.talsalor.domain.common.ContentType
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.ItemsListInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver

object ItemsFilterPresenterFactory : (Scope, DefinitionParameters) -> ItemsFilterPresenter {
    /**
     * The three filter-type use cases are fetched with an untyped scope.get(), so Kotlin infers
     * each requested type from the matching constructor parameter. Changing a parameter's type
     * changes which definition is looked up, and each of those types must be registered or
     * resolution fails at runtime.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ItemsFilterPresenter {
        // Expects five values in order: categoryId, contentType, the list's filter types, the
        // category name and the sub-category name. initialFilterTypes takes its type from the
        // constructor, so the caller's third value must match it.
        return ItemsFilterPresenter(
            categoryId = parameters.component1<Int>(),
            contentType = parameters.component2<ContentType>(),
            initialFilterTypes = parameters.component3(),
            categoryName = parameters.component4<String>(),
            subCategoryName = parameters.component5<String>(),
            itemsListInteractor = scope.get<ItemsListInteractor>(),
            networkStateReceiver = scope.get<NetworkStateReceiver>(),
            router = scope.get<Router>(),
            getFilterTypesForCategoryItemsUseCase = scope.get(),
            getFilterTypesForLatestItemsUseCase = scope.get(),
            getFilterTypesForMostReadableItemsUseCase = scope.get(),
            resourcesRepository = scope.get<ResourcesRepository>(),
            analyticsInteractor = scope.get<AnalyticsInteractor>(),
            settings = scope.get<Settings>()
        )
    }
}
