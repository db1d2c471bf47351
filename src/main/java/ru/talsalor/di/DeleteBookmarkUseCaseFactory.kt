/*
 * Gives Koin a DeleteBookmarkUseCase whose dependencies mirror the add-bookmark factory: database
 * repository, network repository and network state receiver.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.bookmarks.DeleteBookmarkUseCaseImpl
import ru.talsalor.domain.usecases.bookmarks.interfaces.DeleteBookmarkUseCase

/**
 * Фабрика создаёт экземпляр DeleteBookmarkUseCase с необходимыми зависимостями.
 */
internal object DeleteBookmarkUseCaseFactory : Function2<Scope, DefinitionParameters, DeleteBookmarkUseCase> {
    /**
     * Because invoke matches Function2<Scope, DefinitionParameters, T>, the object fits where Koin
     * expects a definition lambda with a Scope receiver.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteBookmarkUseCase =
        DeleteBookmarkUseCaseImpl(
            bookmarkDbRepository = scope.get(),
            bookmarkNetRepository = scope.get(),
            networkStateReceiver = scope.get()
        )
}
