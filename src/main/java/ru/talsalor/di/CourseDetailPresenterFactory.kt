/*
 * Builds a CourseDetailPresenter for Koin from two values supplied by the caller and eight
 * services resolved from the current scope. The object is itself a (Scope, DefinitionParameters)
 * function, so it can be passed wherever a Koin definition lambda is expected.
 */
package ru.talsalor.di

import com.github.terrakok.cicerone.Router
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.itemdetail.course.courseDetail.CourseDetailPresenter
import ru.talsalor.data.model.presentation.ItemViewModel
import ru.talsalor.domain.interactors.CourseInteractor
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.InventoryInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.domain.usecases.items.interfaces.GetItemsByIdsUseCase
import ru.talsalor.environment.Settings
import ru.talsalor.environment.receivers.NetworkStateReceiver

object CourseDetailPresenterFactory : (Scope, DefinitionParameters) -> CourseDetailPresenter {
    /**
     * Parameters are read by position. The first must be the Int item id and the second the
     * ItemViewModel. A missing value, or one of another type, fails when the presenter is
     * requested rather than at compile time.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): CourseDetailPresenter {
        return CourseDetailPresenter(
            itemId = parameters.component1<Int>(),
            item = parameters.component2<ItemViewModel>(),
            router = scope.get<Router>(),
            networkStateReceiver = scope.get<NetworkStateReceiver>(),
            inventoryInteractor = scope.get<InventoryInteractor>(),
            courseInteractor = scope.get<CourseInteractor>(),
            getItemByIdsUseCase = scope.get<GetItemsByIdsUseCase>(),
            resourcesRepository = scope.get<ResourcesRepository>(),
            analyticsInteractor = scope.get<AnalyticsInteractor>(),
            settings = scope.get<Settings>()
        )
    }
}
