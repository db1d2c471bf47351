/*
 * Creates a new Cicerone with its default Router on every call; the Router and NavigatorHolder
 * definitions both read theirs from it.
 */
package ru.talsalor.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CiceroneDefinition : Function2<Scope, DefinitionParameters, Cicerone<Router>> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) = Cicerone.create()
}
