// Stand-in for the `getDefaultScope()` / `defaultScope` of an older Koin for Android, which no registry serves:
// an Android component's default scope is Koin's root scope.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeDefinition

fun ComponentCallbacks.getDefaultScope(): Scope = getKoin().getScope(ScopeDefinition.ROOT_SCOPE_ID)

val ComponentCallbacks.defaultScope: Scope
    @JvmName("defaultScope") get() = getDefaultScope()
