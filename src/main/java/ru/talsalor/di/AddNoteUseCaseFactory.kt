/*
 * Supplies Koin with an AddNoteUseCase wired to the note database and network repositories and the
 * network state receiver, all from the resolving scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.notes.AddNoteUseCaseImpl
import ru.talsalor.domain.usecases.notes.interfaces.AddNoteUseCase

/**
 * Фабрика создаёт экземпляр AddNoteUseCase с необходимыми зависимостями.
 */
internal object AddNoteUseCaseFactory : Function2<Scope, DefinitionParameters, AddNoteUseCase> {
    /**
     * A new AddNoteUseCaseImpl is constructed each time invoke runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddNoteUseCase = AddNoteUseCaseImpl(
        noteDbRepository = scope.get(),
        noteNetRepository = scope.get(),
        networkStateReceiver = scope.get()
    )
}
