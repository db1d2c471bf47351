// Stand-in for the Facebook SDK's login manager, a sign-in service that can't be had here: logging out drops the
// current token.
package com.facebook.login

import com.facebook.AccessToken

class LoginManager private constructor() {
    fun logOut() = AccessToken.setCurrentAccessToken(null)

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
