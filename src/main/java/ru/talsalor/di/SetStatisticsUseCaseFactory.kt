/*
 * Builds the statistics-setting use case for Koin from three resolved dependencies: the statistic
 * database repository, the ContentDatabase itself and the user network repository.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.repository.interfaces.local.StatisticDbRepository
import ru.talsalor.domain.repository.interfaces.net.UserNetRepository
import ru.talsalor.domain.usecases.statistics.SetStatisticsUseCase
import ru.talsalor.domain.usecases.statistics.SetStatisticsUseCaseImpl
import ru.talsalor.environment.db.ContentDatabase

internal object SetStatisticsUseCaseFactory: (Scope, DefinitionParameters) -> SetStatisticsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetStatisticsUseCase {
        // All three lookups must succeed, and they run in argument order, so the first missing
        // definition stops construction; lookup parameters are unused.
        return SetStatisticsUseCaseImpl(
            scope.get<StatisticDbRepository>(),
            scope.get<ContentDatabase>(),
            scope.get<UserNetRepository>()
        )
    }
}
