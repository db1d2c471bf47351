/*
 * Builds a DownloadItemInteractor from a download use case and an unzip use case, both resolved
 * from the scope that invokes this factory.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.interactors.DownloadItemInteractorImpl
import ru.talsalor.domain.interactors.interfaces.DownloadItemInteractor

/**
 * Фабрика создаёт экземпляр DownloadItemInteractor с необходимыми зависимостями.
 */
internal object DownloadItemInteractorFactory : Function2<Scope, DefinitionParameters, DownloadItemInteractor> {
    /**
     * The download use case is resolved before the unzip use case, following the order of the
     * arguments.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DownloadItemInteractor =
        DownloadItemInteractorImpl(
            downloadItemUseCase = scope.get(),
            unzipItemUseCase = scope.get()
        )
}
