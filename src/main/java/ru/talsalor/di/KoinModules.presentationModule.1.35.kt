package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.userprofile.UserProfilePresenter

/**
 * Uses no caller parameters. Twelve dependencies are resolved from the scope by type, so each one
 * needs a definition reachable from this scope or creation fails.
 */
object UserProfilePresenterFactory : (Scope, DefinitionParameters) -> UserProfilePresenter {
    override fun invoke(viewModel: Scope, params: DefinitionParameters): UserProfilePresenter {
        return UserProfilePresenter(
            userNetRepository = viewModel.get(),
            updateAccountInteractor = viewModel.get(),
            offerDetails = viewModel.get(),
            giftUseCase = viewModel.get(),
            networkStateReceiver = viewModel.get(),
            authInteractor = viewModel.get(),
            billingInteractor = viewModel.get(),
            registerPushTokenUseCase = viewModel.get(),
            router = viewModel.get(),
            resourcesRepository = viewModel.get(),
            analyticsInteractor = viewModel.get(),
            settings = viewModel.get()
        )
    }
}
