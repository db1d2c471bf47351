// Stand-in for Google Play services' Task (com.google.android.gms.tasks), returned by the Firebase and Google
// Sign-In stand-ins: an already finished task holding its result.
package com.google.android.gms.tasks

class Task<T>(val result: T?) {
    val isSuccessful: Boolean get() = true
}
