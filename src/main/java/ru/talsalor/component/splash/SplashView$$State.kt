/*
 * A view state for SplashView that adds nothing to the base commands.
 */
package ru.talsalor.component.splash

import ru.talsalor.presentation.global.BaseMvpViewState

class `SplashView$$State` : BaseMvpViewState<SplashView>(), SplashView
