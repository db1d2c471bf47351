// Stand-in for Anko's view properties (org.jetbrains.anko), a library no registry serves any more: the two
// write-only properties the app sets.
package org.jetbrains.anko

import android.graphics.drawable.Drawable
import android.view.View

var View.backgroundColor: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setBackgroundColor(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }
