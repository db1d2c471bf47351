/*
 * Builds the note interactor for Koin, passing four dependencies that the scope resolves by each
 * constructor parameter's type when this definition is invoked.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.interactors.NoteInteractorImpl
import ru.talsalor.domain.interactors.interfaces.NoteInteractor

internal object NoteInteractorDefinition : Function2<Scope, DefinitionParameters, NoteInteractor> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): NoteInteractor = NoteInteractorImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
