/*
 * Builds the offer use case for Koin, handing it three dependencies that get() resolves from the
 * scope using each constructor parameter's inferred type.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.offers.GetOfferUseCaseImpl
import ru.talsalor.domain.usecases.offers.interfaces.GetOfferUseCase

internal object GetOfferUseCaseDefinition : Function2<Scope, DefinitionParameters, GetOfferUseCase> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetOfferUseCase = GetOfferUseCaseImpl(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
