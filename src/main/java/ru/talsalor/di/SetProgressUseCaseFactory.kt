/*
 * Provides a SetProgressUseCase wired to the progress database and network repositories found in
 * the calling Koin scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.progress.SetProgressUseCaseImpl
import ru.talsalor.domain.usecases.progress.interfaces.SetProgressUseCase

/**
 * Фабрика создаёт экземпляр SetProgressUseCase с необходимыми зависимостями.
 */
internal object SetProgressUseCaseFactory : Function2<Scope, DefinitionParameters, SetProgressUseCase> {
    /**
     * Dependencies are looked up in the order the arguments are written: the database repository
     * first, then the network repository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetProgressUseCase = SetProgressUseCaseImpl(
        progressDbRepository = scope.get(),
        progressNetRepository = scope.get()
    )
}
