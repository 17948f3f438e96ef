/*
 * Callback for a download that succeeds with an output path or fails with a Throwable.
 */
package video.download

interface DownloadErrorListener {
    fun onSuccess(url: String?, outFilePath: String?)

    fun onFailure(exception: Throwable)
}
