/*
 * Error-log file helpers: one reads the current process name from /proc, and the other finds or
 * creates firebase.log under filesDir/errorAnalytics.
 */
package app.feedback2

import android.content.Context
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

object ErrorLogger {

    fun getProcessName(): String {
        var processName = ""
        try {
            val reader = BufferedReader(
                FileReader(File("/proc/" + Process.myPid() + "/cmdline"))
            )
            processName = reader.readLine()
            // Trimming every character up to a space also strips the NUL bytes that cmdline places
            // after each argument.
            processName = processName.trim { it <= ' ' }
            reader.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Any failure, including a missing or unreadable file, yields an empty name.
            processName = ""
        }

        return processName
    }

    /** The main screen's name of the same file. */
    fun getLogFile(context: Context): File = getErrorLogFile(context)

    fun getErrorLogFile(context: Context): File {
        var filePath = context.filesDir.absolutePath + "/errorAnalytics/"
        var file = File(filePath)
        if (!file.exists()) {
            file.mkdirs()
            if (!file.isDirectory) {
                file.mkdirs()
            }
        }
        file = File("${file.absolutePath}/firebase.log")
        if (!file.exists())
            // createNewFile can throw IOException, which propagates to the caller.
            file.createNewFile()
        return file
    }
}
