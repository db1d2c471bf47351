/*
 * Builds the download use case for Koin from three scope-resolved dependencies and the
 * notification channel id, name and description read from string resources.
 */
package ru.talsalor.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.R
import ru.talsalor.domain.usecases.items.DownloadItemUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.DownloadItemUseCase

internal object DownloadItemUseCaseDefinition : Function2<Scope, DefinitionParameters, DownloadItemUseCase> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DownloadItemUseCase = DownloadItemUseCaseImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.androidContext().resources.getString(R.string.download_notification_channel_id),
        scope.androidContext().resources.getString(R.string.download_notification_channel_name),
        scope.androidContext().resources.getString(R.string.download_notification_channel_description)
    )
}
