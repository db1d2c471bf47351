package ru.talsalor.other.util

import java.io.File

object FileUtils {
    /** Deletes everything inside the folder; the folder stays. */
    fun clearFolder(folder: File) {
        folder.listFiles()?.forEach { it.deleteRecursively() }
    }
}
