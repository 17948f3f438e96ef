package app.listeners

import java.io.File

/** Path helpers for asset and file paths. */
object PathUtils {
    /** Drops trailing separators: "data/actions/" gives "data/actions". */
    @JvmStatic
    fun normalize(path: String): String = path.trimEnd(File.separatorChar, '/')
}
