/*
 * Creates an InternalBrowserPresenter for Koin from two String parameters and four dependencies
 * resolved from the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.component.internalbrowser.InternalBrowserPresenter

object InternalBrowserPresenterFactory : (Scope, DefinitionParameters) -> InternalBrowserPresenter {
    override fun invoke(scope: Scope, params: DefinitionParameters): InternalBrowserPresenter {
        // Both parameters are Strings, so only their order tells them apart: the url must come
        // first and the title second.
        return InternalBrowserPresenter(
            url = params.elementAt(0, String::class),
            title = params.elementAt(1, String::class),
            router = scope.get(),
            resourcesRepository = scope.get(),
            analyticsInteractor = scope.get(),
            settings = scope.get()
        )
    }
}
