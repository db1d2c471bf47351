package ru.talsalor.environment.net.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The app's REST server (Retrofit; Settings.currentUrl is its base URL).
 */
interface TalsalorApiInterface {

    /** A file of an item (its download_link), read as it arrives. */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>
}
