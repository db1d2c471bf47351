package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.TalsalorBuildType
import ru.talsalor.BuildConfig
import ru.talsalor.data.repository.net.FilterNetRepositoryImpl
import ru.talsalor.domain.repository.interfaces.net.FilterNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

internal object FilterNetRepositoryFactory: (Scope, DefinitionParameters) -> FilterNetRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FilterNetRepository {
        // The second argument is fixed at build time. It is true only when TALSALOR_BUILD_TYPE is
        // RETAIL, and false for every other build type.
        return FilterNetRepositoryImpl(
            scope.get<TalsalorApiInterface>(),
            BuildConfig.TALSALOR_BUILD_TYPE == TalsalorBuildType.RETAIL
        )
    }
}
