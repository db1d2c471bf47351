/*
 * Adds nothing to BaseMvpView; the registration presenter reaches the screen only through
 * BaseMvpView's methods.
 */
package ru.talsalor.component.authorization.fragments.registration.enteremail

import ru.talsalor.presentation.global.BaseMvpView

interface EnterEmailToRegisterView : BaseMvpView
