/*
 * Callback for id-tracked downloads reporting progress counts, completion or cancellation.
 */
package video.download

interface DownloadProgressListener {
    fun onProgress(id: Long, url: String?, path: String?, current: Int, total: Int)

    fun onComplete(id: Long, path: String?)

    fun onCancel(id: Long)
}
