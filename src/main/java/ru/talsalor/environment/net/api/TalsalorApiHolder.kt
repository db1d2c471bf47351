package ru.talsalor.environment.net.api

/**
 * Hands the API to those built before it (the authenticator of its own client): empty until
 * ApiInterfaceFactory sets it.
 */
class TalsalorApiHolder {

    @Volatile
    var talsalorApi: TalsalorApiInterface? = null
}
