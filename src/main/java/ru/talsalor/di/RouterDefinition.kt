/*
 * Returns the Router of the Cicerone resolved from the scope, through which screens send
 * navigation commands to the navigator set on the NavigatorHolder.
 */
package ru.talsalor.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RouterDefinition : Function2<Scope, DefinitionParameters, Router> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) = scope.get<Cicerone<Router>>().router
}
