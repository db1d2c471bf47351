package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.data.repository.net.ProgressNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.ProgressNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

/**
 * Wraps the shared API interface. Lookup parameters are ignored, and Koin throws if
 * TalsalorApiInterface is undeclared.
 */
internal object ProgressNetRepositoryFactory: (Scope, DefinitionParameters) -> ProgressNetRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProgressNetRepository {
        return ProgressNetRepositoryImpl(scope.get<TalsalorApiInterface>())
    }
}
