// Stand-in for the VK SDK, a sign-in service that can't be had here: it keeps whether a user is signed in.
package com.vk.api.sdk

object VK {
    var loggedIn = false

    @JvmStatic
    fun isLoggedIn() = loggedIn

    @JvmStatic
    fun logout() {
        loggedIn = false
    }
}
