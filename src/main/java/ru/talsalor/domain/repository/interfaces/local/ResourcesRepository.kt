/*
 * Reads Android string and color values by their annotated resource ids.
 */
package ru.talsalor.domain.repository.interfaces.local

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

interface ResourcesRepository {
    fun getString(@StringRes resId: Int): String
    fun getColor(@ColorRes resId: Int): Int
}
