// Stand-in for Google Sign-In's client (play-services-auth), a sign-in service that can't be had here: it records
// sign-outs and does nothing else.
package com.google.android.gms.auth.api.signin

import com.google.android.gms.tasks.Task

class GoogleSignInClient {
    var signOutCount = 0
        private set

    fun signOut(): Task<Void?> {
        signOutCount++
        return Task(null)
    }
}
