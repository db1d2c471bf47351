/*
 * Exposes the NavigatorHolder of the Cicerone found in the scope; it only pairs with the
 * RouterDefinition router when both resolve the same Cicerone instance.
 */
package ru.talsalor.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NavigatorHolderDefinition : Function2<Scope, DefinitionParameters, NavigatorHolder> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) = scope.get<Cicerone<Router>>().getNavigatorHolder()
}
