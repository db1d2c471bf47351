/*
 * The profile view shows one user's name, e-mail and icon URL, and a view attached later gets only
 * the newest showUser.
 */
package ru.talsalor.component.userprofile

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.talsalor.presentation.global.BaseMvpView

interface UserProfileView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUser(name: String, email: String, iconUrl: String)
}
