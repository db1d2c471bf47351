/*
 * Provides a GetBookmarksUseCase backed by the bookmark database and network repositories;
 * BookmarkInteractorFactory asks its scope for this type.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.bookmarks.GetBookmarksUseCaseImpl
import ru.talsalor.domain.usecases.bookmarks.interfaces.GetBookmarksUseCase

/**
 * Фабрика создаёт экземпляр GetBookmarksUseCase с необходимыми зависимостями.
 */
internal object GetBookmarksUseCaseFactory : Function2<Scope, DefinitionParameters, GetBookmarksUseCase> {
    /**
     * The database repository is resolved before the network one, in argument order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBookmarksUseCase = GetBookmarksUseCaseImpl(
        bookmarkDbRepository = scope.get(),
        bookmarkNetRepository = scope.get()
    )
}
