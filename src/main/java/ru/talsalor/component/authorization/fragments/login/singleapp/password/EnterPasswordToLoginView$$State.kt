/*
 * A view state with only the BaseMvpViewState commands, as the password view adds none.
 */
package ru.talsalor.component.authorization.fragments.login.singleapp.password

import ru.talsalor.presentation.global.BaseMvpViewState

class `EnterPasswordToLoginView$$State` : BaseMvpViewState<EnterPasswordToLoginView>(), EnterPasswordToLoginView
