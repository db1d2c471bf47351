/*
 * Builds the response header interceptor, with Koin resolving all three constructor arguments by
 * their parameter types.
 */
package ru.talsalor.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.environment.net.api.interceptors.ResponseHeaderInterceptor

object ResponseHeaderInterceptorFactory : (Scope, DefinitionParameters) -> ResponseHeaderInterceptor{
    /**
     * Each argument type needs a definition in the scope, or resolution fails here.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): ResponseHeaderInterceptor =
        ResponseHeaderInterceptor(scope.get(), scope.get(), scope.get())
}
