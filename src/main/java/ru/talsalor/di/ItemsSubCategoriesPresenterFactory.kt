package ru.talsalor.di

import com.github.terrakok.cicerone.Router
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.itemslist.subcategories.ItemsSubCategoriesPresenter
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings

object ItemsSubCategoriesPresenterFactory : (Scope, DefinitionParameters) -> ItemsSubCategoriesPresenter {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ItemsSubCategoriesPresenter {
        // Expects (categoryName, subCategories) in that order. subCategories is cast to whatever type the
        // constructor declares, so a wrong value fails only at runtime.
        return ItemsSubCategoriesPresenter(
            categoryName = parameters.component1<String>(),
            subCategories = parameters.component2(),
            router = scope.get<Router>(),
            resourcesRepository = scope.get<ResourcesRepository>(),
            analyticsInteractor = scope.get<AnalyticsInteractor>(),
            settings = scope.get<Settings>()
        )
    }

}
