/*
 * Builds the unzip use case for Koin from one scope-resolved dependency and notification channel
 * id, name and description strings read from app resources.
 */
package ru.talsalor.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.R
import ru.talsalor.domain.usecases.items.UnzipItemUseCaseImpl
import ru.talsalor.domain.usecases.items.interfaces.UnzipItemUseCase

internal object UnzipItemUseCaseDefinition : Function2<Scope, DefinitionParameters, UnzipItemUseCase> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UnzipItemUseCase = UnzipItemUseCaseImpl(
        scope.get(),
        scope.androidContext().resources.getString(R.string.download_notification_channel_id),
        scope.androidContext().resources.getString(R.string.download_notification_channel_name),
        scope.androidContext().resources.getString(R.string.download_notification_channel_description)
    )
}
