/*
 * Supplies Koin with an AddBookmarkUseCase built from the bookmark database and network
 * repositories plus the network state receiver, all taken from the calling scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.bookmarks.AddBookmarkUseCaseImpl
import ru.talsalor.domain.usecases.bookmarks.interfaces.AddBookmarkUseCase

/**
 * Фабрика создаёт экземпляр AddBookmarkUseCase с необходимыми зависимостями.
 */
internal object AddBookmarkUseCaseFactory : Function2<Scope, DefinitionParameters, AddBookmarkUseCase> {
    /**
     * Each scope.get() resolves by the type of the constructor parameter it fills, and throws if
     * the scope has no matching definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddBookmarkUseCase = AddBookmarkUseCaseImpl(
        bookmarkDbRepository = scope.get(),
        bookmarkNetRepository = scope.get(),
        networkStateReceiver = scope.get()
    )
}
