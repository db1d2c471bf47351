package ru.talsalor

import android.app.Application

class TalsalorApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: TalsalorApp
    }
}
