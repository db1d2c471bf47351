package ru.talsalor.environment.net.api

/**
 * Hands the API to those built before it (the authenticator of its own client): empty until
 * ApiInterfaceFactory sets it.
 */
class TalsalorApiHolder {

    @Volatile
    private var talsalorApi: TalsalorApiInterface? = null

    fun setTalsalorApi(api: TalsalorApiInterface) {
        talsalorApi = api
    }

    fun getTalsalorApi(): TalsalorApiInterface? = talsalorApi
}
