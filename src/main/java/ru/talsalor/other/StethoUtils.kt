package ru.talsalor.other

import okhttp3.OkHttpClient

/**
 * The hook of a debug-only network inspector (Stetho); it is not in this build, so nothing is added.
 */
object StethoUtils {
    fun provideInterceptorForClientBuilder(builder: OkHttpClient.Builder) = Unit
}
