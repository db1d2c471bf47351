/*
 * Builds an UpdateNotesUseCaseImpl for Koin from the network and database repositories found in
 * the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.notes.UpdateNotesUseCaseImpl
import ru.talsalor.domain.usecases.notes.interfaces.UpdateNotesUseCase

/**
 * Definition for [UpdateNotesUseCase]
 */
internal object UpdateNotesUseCaseDefinition :
    (Scope, DefinitionParameters) -> UpdateNotesUseCase {

    /**
     * The repositories are passed by name, so listing network before database does not change
     * which argument each one fills.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateNotesUseCase = UpdateNotesUseCaseImpl(
        netRepository = scope.get(),
        dbRepository = scope.get()
    )
}
