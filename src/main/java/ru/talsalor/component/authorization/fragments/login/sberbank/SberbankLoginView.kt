/*
 * Declares nothing of its own. Its presenter calls showMessage and showProgress from BaseMvpView.
 */
package ru.talsalor.component.authorization.fragments.login.sberbank

import ru.talsalor.presentation.global.BaseMvpView

interface SberbankLoginView : BaseMvpView
