/*
 * Turns UserProfileView calls into view-state commands that can be replayed to views attaching
 * later.
 */
package ru.talsalor.component.userprofile

import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.talsalor.presentation.global.BaseMvpViewState

class `UserProfileView$$State` : BaseMvpViewState<UserProfileView>(), UserProfileView {

    /**
     * Under AddToEndSingleStrategy only the newest showUser is kept.
     */
    override fun showUser(name: String, email: String, iconUrl: String) =
        command("showUser", AddToEndSingleStrategy::class.java) { it.showUser(name, email, iconUrl) }
}
