/*
 * Holds the commands for the e-mail registration view; all of its behavior comes from
 * BaseMvpViewState.
 */
package ru.talsalor.component.authorization.fragments.registration.enteremail

import ru.talsalor.presentation.global.BaseMvpViewState

class `EnterEmailToRegisterView$$State` : BaseMvpViewState<EnterEmailToRegisterView>(), EnterEmailToRegisterView
