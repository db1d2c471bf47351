/*
 * Supplies Koin with an UpdateBookmarksUseCaseImpl built from the database and network
 * repositories in the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.bookmarks.UpdateBookmarksUseCaseImpl
import ru.talsalor.domain.usecases.bookmarks.interfaces.UpdateBookmarksUseCase

/**
 * Definition for [UpdateBookmarksUseCase]
 */
internal object UpdateBookmarksUseCaseDefinition :
    (Scope, DefinitionParameters) -> UpdateBookmarksUseCase {

    /**
     * UpdateAccountInteractorDefinition resolves an updateBookmarksUseCase from the scope, so this
     * definition must be reachable there.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateBookmarksUseCase =
        UpdateBookmarksUseCaseImpl(
            dbRepository = scope.get(),
            netRepository = scope.get()
        )
}
