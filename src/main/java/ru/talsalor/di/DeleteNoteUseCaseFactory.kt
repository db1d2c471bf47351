/*
 * Gives Koin a DeleteNoteUseCase built from the same three kinds of dependency as the add-note
 * factory, each looked up in the calling scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.notes.DeleteNoteUseCaseImpl
import ru.talsalor.domain.usecases.notes.interfaces.DeleteNoteUseCase

/**
 * Фабрика создаёт экземпляр DeleteNoteUseCase с необходимыми зависимостями.
 */
internal object DeleteNoteUseCaseFactory : Function2<Scope, DefinitionParameters, DeleteNoteUseCase> {
    /**
     * A missing definition for any of these types surfaces as a Koin exception when invoke runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteNoteUseCase = DeleteNoteUseCaseImpl(
        noteDbRepository = scope.get(),
        noteNetRepository = scope.get(),
        networkStateReceiver = scope.get()
    )
}
