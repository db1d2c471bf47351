/*
 * A view with only the base commands; the splash screen declares none of its own.
 */
package ru.talsalor.component.splash

import ru.talsalor.presentation.global.BaseMvpView

interface SplashView : BaseMvpView
