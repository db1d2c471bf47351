package ru.talsalor.other

import java.io.File
import ru.talsalor.TalsalorApp

object ItemFilesUtils {
    /** The folder of an item's downloaded (and unpacked) files, under the app's files folder. */
    fun getItemFilesFolderPath(itemId: Int): String =
        File(TalsalorApp.instance.getExternalFilesDir(null), itemId.toString()).absolutePath
}
