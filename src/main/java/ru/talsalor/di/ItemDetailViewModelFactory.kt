/*
 * Builds the item detail view model with all twelve constructor arguments filled by scope.get, and
 * each request resolves them again. PresentationModule uses this object as the lambda of a Factory
 * definition that it then tags as a ViewModel, so invoke runs whenever Koin's ViewModel lookup has
 * to create one.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.itemdetail.viewmodel.ItemDetailViewModel

/**
 * No caller parameters are read, and router and appRouter are each resolved only by their
 * declared parameter types.
 */
object ItemDetailViewModelFactory : (Scope, DefinitionParameters) -> ItemDetailViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ItemDetailViewModel {
        return ItemDetailViewModel(
            progressInteractor = scope.get(),
            analyticsInteractor = scope.get(),
            categoriesForItemUseCase = scope.get(),
            itemsByIdsUseCase = scope.get(),
            downloadItemInteractor = scope.get(),
            billingInteractor = scope.get(),
            router = scope.get(),
            inventoryInteractor = scope.get(),
            networkStateReceiver = scope.get(),
            settings = scope.get(),
            statisticsInteractor = scope.get(),
            appRouter = scope.get()
        )
    }
}
