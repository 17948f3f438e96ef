/*
 * Runs as a Single's source. subscribe writes every zip entry under destDir, then reports through
 * UnzipHandler: onSuccess once the whole archive is written, or onFail with the first exception
 * thrown.
 */
package workout.audio.download

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import java.io.File
import java.util.zip.ZipFile

/** Unpacks a downloaded voice pack into its folder; UnzipHandler then deletes the zip and answers. */
class ZipExtractTask(private val label: String?, private val zipPath: String, private val destDir: String) :
    SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val handler = UnzipHandler(zipPath, label, emitter)
        try {
            ZipFile(zipPath).use { zip ->
                val root = File(destDir)
                // Canonical paths resolve ".." segments and links, so each entry's real target can
                // be compared with the real root.
                val rootPath = root.canonicalPath
                for (entry in zip.entries()) {
                    val out = File(root, entry.name)
                    val outPath = out.canonicalPath
                    // The separator is added so a sibling folder with the same prefix is refused.
                    // With root /data/v, "/data/v2/x" fails the check, while "/data/v/a.mp3"
                    // passes. An entry such as "../x" resolves outside the root and throws.
                    if (outPath != rootPath && !outPath.startsWith(rootPath + File.separator)) {
                        // This is thrown inside the try, so it stops the loop and reaches onFail
                        // like any I/O error, leaving the files already written in place.
                        throw SecurityException("Zip entry outside destination folder: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        // Parents are made first, because a file entry can come before its
                        // directory entry, or without one.
                        out.parentFile?.mkdirs()
                        zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                    }
                }
            }
        } catch (e: Exception) {
            handler.onFail(e)
            // This return keeps onSuccess from also running after a failure.
            return
        }
        handler.onSuccess()
    }
}
