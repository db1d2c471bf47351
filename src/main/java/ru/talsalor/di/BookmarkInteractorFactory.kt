/*
 * Assembles a BookmarkInteractor from three bookmark use cases and the bookmark database
 * repository, so the scope must be able to resolve each of those use cases as well.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.interactors.BookmarkInteractorImpl
import ru.talsalor.domain.interactors.interfaces.BookmarkInteractor

/**
 * Фабрика создаёт экземпляр BookmarkInteractor с необходимыми зависимостями.
 */
internal object BookmarkInteractorFactory : Function2<Scope, DefinitionParameters, BookmarkInteractor> {
    /**
     * Arguments are evaluated in the written order, so the delete, get and add use cases are
     * resolved before the repository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BookmarkInteractor = BookmarkInteractorImpl(
        deleteBookmarkUseCase = scope.get(),
        getBookmarksUseCase = scope.get(),
        addBookmarkUseCase = scope.get(),
        bookmarkDbRepository = scope.get()
    )
}
