/*
 * Provides a GetNotesUseCase built from the note network and database repositories taken from the
 * Koin scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.notes.GetNotesUseCaseImpl
import ru.talsalor.domain.usecases.notes.interfaces.GetNotesUseCase

/**
 * Фабрика создаёт экземпляр GetNotesUseCase с необходимыми зависимостями.
 */
internal object GetNotesUseCaseFactory : Function2<Scope, DefinitionParameters, GetNotesUseCase> {
    /**
     * Unlike the add-note and delete-note factories, this one lists and resolves the network
     * repository first.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetNotesUseCase = GetNotesUseCaseImpl(
        noteNetRepository = scope.get(),
        noteDbRepository = scope.get()
    )
}
