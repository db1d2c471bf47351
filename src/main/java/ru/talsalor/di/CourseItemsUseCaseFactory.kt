/*
 * Supplies Koin with a GetCourseItemsUseCase, resolving the database repository, network
 * repository and badge use case from the scope each time the definition runs.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.repository.interfaces.local.ItemDbRepository
import ru.talsalor.domain.repository.net.ItemNetRepository
import ru.talsalor.domain.usecases.badges.interfaces.GetBadgeUseCase
import ru.talsalor.domain.usecases.items.GetCourseItemsUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.GetCourseItemsUseCase

internal object CourseItemsUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetCourseItemsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCourseItemsUseCase {
        // The order of the three arguments must match GetCourseItemsUseCaseImpl's constructor,
        // since Kotlin binds them by position.
        return GetCourseItemsUseCaseImpl(scope.get<ItemDbRepository>(), scope.get<ItemNetRepository>(), scope.get<GetBadgeUseCase>())
    }
}
