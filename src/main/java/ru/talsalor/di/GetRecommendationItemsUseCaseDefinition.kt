/*
 * Supplies Koin with a GetRecommendationItemsUseCaseImpl whose item repositories, badge use case
 * and settings are each resolved from the scope by the type of the matching constructor parameter.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.items.GetRecommendationItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetRecommendationItemsUseCase

/**
 * Definition for [GetRecommendationItemsUseCase]
 */
internal object GetRecommendationItemsUseCaseDefinition :
    (Scope, DefinitionParameters) -> GetRecommendationItemsUseCase {

    /**
     * Any parameters handed in at injection time are not used, and resolution fails if the scope
     * lacks a definition for one of the four types.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRecommendationItemsUseCase =
        GetRecommendationItemsUseCaseImpl(
            itemDbRepository = scope.get(),
            itemNetRepository = scope.get(),
            getBadgeUseCase = scope.get(),
            settings = scope.get()
        )
}
