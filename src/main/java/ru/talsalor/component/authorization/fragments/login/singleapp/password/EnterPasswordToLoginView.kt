/*
 * The password view uses only BaseMvpView's methods, such as showMessage and showProgress.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.password

import ru.talsalor.presentation.global.BaseMvpView

interface EnterPasswordToLoginView : BaseMvpView
