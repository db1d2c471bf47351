/*
 * Builds a ReadBookPresenter for Koin from one caller value, the Int item id, plus six services
 * looked up in the current scope. Unlike the other presenter factories in this package, it
 * resolves no Router.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.reader.react.readBook.ReadBookPresenter
import ru.talsalor.domain.interactors.interfaces.AnalyticsInteractor
import ru.talsalor.domain.interactors.interfaces.ProgressInteractor
import ru.talsalor.domain.interactors.interfaces.ReadBookInteractor
import ru.talsalor.domain.interactors.interfaces.StatisticsInteractor
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository
import ru.talsalor.environment.Settings

object ReadBookPresenterFactory : (Scope, DefinitionParameters) -> ReadBookPresenter {
    /**
     * The item id must be the first parameter and must be an Int. A missing or mistyped value
     * makes Koin fail when the presenter is created.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ReadBookPresenter {
        return ReadBookPresenter(
            itemId = parameters.component1<Int>(),
            readBookInteractor = scope.get<ReadBookInteractor>(),
            statisticInteractor = scope.get<StatisticsInteractor>(),
            progressInteractor = scope.get<ProgressInteractor>(),
            resourcesRepository = scope.get<ResourcesRepository>(),
            analyticsInteractor = scope.get<AnalyticsInteractor>(),
            settings = scope.get<Settings>()
        )
    }
}
