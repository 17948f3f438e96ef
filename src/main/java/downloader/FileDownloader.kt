/*
 * Turns a DownloadManager download into ExportResult form, using name as both the tag and the
 * name.
 */
package downloader

import download.DownloadManager
import io.reactivex.rxjava3.core.Observable
import workout.export.ExportFile
import workout.export.ExportResult
import java.io.File

/** One file of a batch download (AudioDownloadManager), over the app's HTTP downloads (DownloadManager), as an ExportResult. */
object FileDownloader {
    @JvmStatic
    fun download(url: String, file: File, name: String, resume: Boolean): Observable<ExportResult> =
        DownloadManager.instance.buildDownload(url, file, name, name, 0, "").toObservable().map {
            // Both sizes are the file's length after the transfer; a failed transfer's file has
            // been deleted, so its length reads 0.
            ExportResult(it.isSuccess, ExportFile(file.name, file.length(), file.length()), name, it.exception)
        }
}
