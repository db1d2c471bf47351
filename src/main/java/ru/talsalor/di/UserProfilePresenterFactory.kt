/*
 * Builds a UserProfilePresenter by resolving each of its twelve constructor arguments by type from
 * the given Koin scope; as a function object, it can serve wherever a (Scope,
 * DefinitionParameters) definition is expected.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.userprofile.UserProfilePresenter

object UserProfilePresenterFactory : (Scope, DefinitionParameters) -> UserProfilePresenter {
    /**
     * The params are ignored, so the result depends only on the scope.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): UserProfilePresenter {
        return UserProfilePresenter(
            userNetRepository = scope.get(),
            updateAccountInteractor = scope.get(),
            offerDetails = scope.get(),
            giftUseCase = scope.get(),
            networkStateReceiver = scope.get(),
            authInteractor = scope.get(),
            billingInteractor = scope.get(),
            registerPushTokenUseCase = scope.get(),
            router = scope.get(),
            resourcesRepository = scope.get(),
            analyticsInteractor = scope.get(),
            settings = scope.get()
        )
    }
}
