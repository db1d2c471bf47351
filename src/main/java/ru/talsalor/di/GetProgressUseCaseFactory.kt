/*
 * Provides a GetProgressUseCase from the progress database and network repositories, the same two
 * types that SetProgressUseCaseFactory requests.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.progress.GetProgressUseCaseImpl
import ru.talsalor.domain.usecases.progress.interfaces.GetProgressUseCase

/**
 * Фабрика создаёт экземпляр GetProgressUseCase с необходимыми зависимостями.
 */
internal object GetProgressUseCaseFactory : Function2<Scope, DefinitionParameters, GetProgressUseCase> {
    /**
     * Each call builds a new GetProgressUseCaseImpl with whatever instances the scope returns for
     * those types.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProgressUseCase = GetProgressUseCaseImpl(
        progressDbRepository = scope.get(),
        progressNetRepository = scope.get()
    )
}
