/*
 * Callback reporting download success with a path, an error code, or status messages.
 */
package video.download

interface DownloadStatusListener {
    fun onSuccess(url: String?, outFilePath: String?)

    fun onError(url: String?, code: Int)

    fun onStatus(url: String?, exception: String?, message: String?)
}
