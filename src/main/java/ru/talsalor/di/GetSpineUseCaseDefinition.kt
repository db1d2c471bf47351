/*
 * Creates a GetSpineUseCaseImpl for Koin, handing it the single repository found in the scope.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.domain.usecases.spine.GetSpineUseCaseImpl
import ru.talsalor.domain.usecases.spine.intefaces.GetSpineUseCase

/**
 * Definition for [GetSpineUseCase]
 */
internal object GetSpineUseCaseDefinition : (Scope, DefinitionParameters) -> GetSpineUseCase {

    /**
     * Resolution fails if the scope has no definition for that repository's type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSpineUseCase = GetSpineUseCaseImpl(
        repository = scope.get()
    )
}
