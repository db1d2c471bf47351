/*
 * Resolves string and color resources through the given context, so results follow its
 * configuration. ContextCompat.getColor also applies the context's theme where the platform
 * supports it.
 */
package ru.talsalor.data.repository.local.resources

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import ru.talsalor.domain.repository.interfaces.local.ResourcesRepository

class ResourcesRepositoryImpl(private val context: Context) : ResourcesRepository {

    override fun getString(@StringRes resId: Int): String = context.getString(resId)

    override fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)
}
