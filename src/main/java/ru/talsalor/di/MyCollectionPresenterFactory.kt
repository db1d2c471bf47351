/*
 * Builds a MyCollectionPresenter for Koin purely from the current scope. All ten constructor
 * arguments are resolved with scope.get, and nothing is read from the caller's parameters. It
 * keeps the (Scope, DefinitionParameters) function shape so it can be handed straight to a Koin
 * definition.
 */
package ru.talsalor.di

import com.github.terrakok.cicerone.Router
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.mycollection.MyCollectionPresenter
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor
import ru.talsalor.domain.interactors.interfaces.MyCollectionInteractor
import ru.talsalor.domain.interactors.interfaces.UpdateAccountInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings
import ru.talsalor.environment.billing.BillingInteractor
import ru.talsalor.environment.receivers.NetworkStateReceiver
import ru.talsalor.other.item.interfaces.ItemScreenRouter

object MyCollectionPresenterFactory : (Scope, DefinitionParameters) -> MyCollectionPresenter {
    /**
     * Because parameters is unused, any values the caller passes are ignored. Every dependency
     * must be registered in a reachable scope, or Koin throws when the presenter is created.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): MyCollectionPresenter {
        return MyCollectionPresenter(
            interactor = scope.get<MyCollectionInteractor>(),
            updateAccountInteractor = scope.get<UpdateAccountInteractor>(),
            itemRouter = scope.get<ItemScreenRouter>(),
            downloadInteractor = scope.get<DownloadItemInteractor>(),
            billingInteractor = scope.get<BillingInteractor>(),
            networkStateReceiver = scope.get<NetworkStateReceiver>(),
            router = scope.get<Router>(),
            resourcesRepository = scope.get<ResourcesRepository>(),
            analyticsInteractor = scope.get<AnalyticsInteractor>(),
            settings = scope.get<Settings>()
        )
    }
}
