package com.lanvedex.util

import android.content.Context
import java.io.File

/**
 * A small string cache on disk, in the app's cache folder, so the system may clear it when space
 * runs low. Each key is one file.
 */
class ACache private constructor(private val cacheDir: File) {

    /**
     * Null when nothing is stored under [key] or the file cannot be read.
     */
    fun getAsString(key: String): String? {
        val file = fileOf(key)
        if (!file.exists()) {
            return null
        }
        return try {
            file.readText()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null value removes what is stored under [key].
     */
    fun put(key: String, value: String?) {
        if (value == null) {
            fileOf(key).delete()
            return
        }
        cacheDir.mkdirs()
        fileOf(key).writeText(value)
    }

    /**
     * The key's hash code names the file, so any key gives a valid file name.
     */
    private fun fileOf(key: String): File {
        return File(cacheDir, key.hashCode().toString())
    }

    companion object {
        private const val DIR_NAME = "ACache"

        fun get(context: Context): ACache {
            return ACache(File(context.cacheDir, DIR_NAME))
        }
    }
}
