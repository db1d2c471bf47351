/*
 * Builds the MyCollectionInteractor for Koin from eight scope dependencies: consumed, inventory,
 * wishlist and by-ids item use cases, the inventory and progress interactors, RxSharedPreferences
 * and Settings. It depends on both GetItemsByIdsUseCase and ProgressInteractor, so that factory
 * and the progress interactor must be resolvable first.
 */
package ru.talsalor.di

import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.interactors.MyCollectionInteractorImpl
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.interactors.interfaces.MyCollectionInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.usecases.inventory.interfaces.GetConsumedItemsUseCase
import ru.talsalor.domain.usecases.inventory.interfaces.GetInventoryItemsUseCase
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.domain.usecases.wishlist.interfaces.GetWishlistItemsUseCase
import ru.talsalor.environment.Settings

internal object MyCollectionInteractorFactory :
    Function2<Scope, DefinitionParameters, MyCollectionInteractor> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyCollectionInteractor {
        // All eight arguments are positional and must keep the MyCollectionInteractorImpl
        // constructor order; swapping two of the same type would still compile, and each get
        // resolves lazily when this definition is invoked.
        return MyCollectionInteractorImpl(
            scope.get<GetConsumedItemsUseCase>(),
            scope.get<GetInventoryItemsUseCase>(),
            scope.get<GetWishlistItemsUseCase>(),
            scope.get<GetItemsByIdsUseCase>(),
            scope.get<InventoryInteractor>(),
            scope.get<RxSharedPreferences>(),
            scope.get<ProgressInteractor>(),
            scope.get<Settings>()
        )
    }
}
