/*
 * Builds the request header interceptor from two Koin-resolved dependencies plus the app's package
 * name taken from the Android context.
 */
package ru.talsalor.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ru.talsalor.environment.net.api.interceptors.RequestHeaderInterceptor
import ru.talsalor.environment.offer.interfaces.SingleCorporateOfferDetails

/**
 *@param[SingleCorporateOfferDetails] corporate offer details
 * */
object RequestHeaderInterceptorFactory : (Scope, DefinitionParameters) -> RequestHeaderInterceptor{
    /**
     * Koin infers the first and third arguments from the constructor's parameter types, so each
     * type must be defined in the scope or resolution throws when the interceptor is first
     * requested.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): RequestHeaderInterceptor = RequestHeaderInterceptor(scope.get(),
                                                                                 scope.androidContext().packageName, scope.get())
}
