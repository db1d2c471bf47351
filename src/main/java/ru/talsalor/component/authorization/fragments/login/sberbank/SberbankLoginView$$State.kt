/*
 * A view state with only the commands inherited from BaseMvpViewState.
 */
package ru.talsalor.component.authorization.fragments.login.sberbank

import ru.talsalor.presentation.global.BaseMvpViewState

class `SberbankLoginView$$State` : BaseMvpViewState<SberbankLoginView>(), SberbankLoginView
