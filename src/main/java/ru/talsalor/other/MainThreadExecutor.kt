package ru.talsalor.other

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs the commands on the main thread. */
class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
