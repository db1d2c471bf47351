package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 *  Http cache size in bytes (10 MiB)
*/
object CacheSizeFactory : (Scope, DefinitionParameters) -> Long{
    /**
     * 10 × 1024 × 1024 = 10485760 bytes.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Long = 10485760L
}
