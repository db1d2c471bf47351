/*
 * Caches reader typefaces by font resource id and loads each one only once.
 */
package ru.talsalor.component.reader.engine.other

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import ru.talsalor.R

/**
 * The reader's fonts (in res/font), loaded once.
 */
object FontUtil {
    val CHARTER_ITC_BOLD = R.font.charter_itc_bold

    private val fonts = HashMap<Int, Typeface>()

    /**
     * A null load falls back to the default bold typeface, and the fallback is cached, so that
     * font is not loaded again.
     */
    fun get(context: Context, font: Int): Typeface =
        fonts.getOrPut(font) { ResourcesCompat.getFont(context, font) ?: Typeface.DEFAULT_BOLD }
}
