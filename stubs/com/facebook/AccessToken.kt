// Stand-in for the Facebook SDK's access token, a sign-in service that can't be had here: nobody is ever signed in
// with Facebook unless a token is set.
package com.facebook

class AccessToken(val isExpired: Boolean = false) {
    companion object {
        private var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic
        fun setCurrentAccessToken(token: AccessToken?) {
            current = token
        }
    }
}
