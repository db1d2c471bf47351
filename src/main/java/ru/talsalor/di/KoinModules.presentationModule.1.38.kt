package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.itemdetail.viewmodel.ItemDetailViewModel

/**
 * Despite its name, viewModel is the Koin scope. No caller parameters are read, and router and
 * appRouter are each resolved only by their declared parameter types.
 */
object ItemDetailViewModelFactory : (Scope, DefinitionParameters) -> ItemDetailViewModel {
    override fun invoke(viewModel: Scope, params: DefinitionParameters): ItemDetailViewModel {
        return ItemDetailViewModel(
            progressInteractor = viewModel.get(),
            analyticsInteractor = viewModel.get(),
            categoriesForItemUseCase = viewModel.get(),
            itemsByIdsUseCase = viewModel.get(),
            downloadItemInteractor = viewModel.get(),
            billingInteractor = viewModel.get(),
            router = viewModel.get(),
            inventoryInteractor = viewModel.get(),
            networkStateReceiver = viewModel.get(),
            settings = viewModel.get(),
            statisticsInteractor = viewModel.get(),
            appRouter = viewModel.get()
        )
    }
}
