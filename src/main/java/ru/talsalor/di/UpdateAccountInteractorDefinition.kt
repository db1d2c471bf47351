/*
 * Builds the UpdateAccountInteractorImpl for Koin, feeding it the inventory, wishlist, bookmarks
 * and notes update use cases defined alongside, plus the refresh and push-token use cases, a user
 * network repository, a progress interactor, offer and feature-toggle use cases, and settings.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.domain.interactors.UpdateAccountInteractorImpl
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor

/**
 * Definition for [UpdateAccountInteractor]
 */
internal object UpdateAccountInteractorDefinition :
    (Scope, DefinitionParameters) -> UpdateAccountInteractor {

    /**
     * Every argument except isRetail comes from the scope; isRetail is read from the generated
     * BuildConfig, so it is true only in builds whose TALSALOR_BUILD_TYPE is RETAIL and does not
     * change at runtime.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateAccountInteractor =
        UpdateAccountInteractorImpl(
            userNetRepository = scope.get(),
            updateInventoryUseCase = scope.get(),
            updateWishlistUseCase = scope.get(),
            updateBookmarksUseCase = scope.get(),
            updateNotesUseCase = scope.get(),
            progressInteractor = scope.get(),
            refreshItemsUseCase = scope.get(),
            registerPushTokenUseCase = scope.get(),
            getOfferUseCase = scope.get(),
            getFeatureToggleListUseCase = scope.get(),
            isRetail = BuildConfig.TALSALOR_BUILD_TYPE == TalsalorBuildType.RETAIL,
            settings = scope.get()
        )
}
