package ru.talsalor.other.util

import android.app.Activity
import android.content.Context

object DisplayUtil {

    private const val CATEGORY_MIN_WIDTH_DP = 160

    /** How many category tiles fit side by side on the screen (at least 2). */
    fun categorySpanCount(context: Context): Int {
        val metrics = context.resources.displayMetrics
        return (metrics.widthPixels / metrics.density / CATEGORY_MIN_WIDTH_DP).toInt().coerceAtLeast(2)
    }

    /** Sets the window's brightness, 0..1. */
    fun changeBrightness(activity: Activity, brightness: Float) {
        val window = activity.window
        window.attributes = window.attributes.apply { screenBrightness = brightness }
    }
}
