/*
 * Dispatches download notifications. URL listeners get one-shot success or failure calls, and
 * batch listeners are keyed by task id. The maps are plain LinkedHashMaps, so mutating methods are
 * @Synchronized on this object, which batch callbacks also lock externally.
 */
package download

import app.listeners.AppUtils
import video.download.DownloadProgressListener
import video.download.DownloadStatusListener

/**
 * 下载监听器注册表，按URL和批量任务ID分发下载通知
 */
object DownloadTaskRegistry {
    /**
     * Each URL maps to all listeners waiting on it, and the entry is dropped after its first
     * notification.
     */
    private val urlListeners by lazy {
        LinkedHashMap<String, ArrayList<DownloadStatusListener>>()
    }

    /**
     * This map holds one progress listener per batch id, and callers add or remove entries through
     * getTaskCallbacks.
     */
    private val taskCallbacks by lazy {
        LinkedHashMap<Long, DownloadProgressListener>()
    }


    /** The registry itself, as the batch download names it. */
    val instance: DownloadTaskRegistry
        get() = this

    /** The batch listeners (getTaskCallbacks), as the batch download names them. */
    val callbacks: MutableMap<Long, DownloadProgressListener>
        get() = taskCallbacks

    @Synchronized
    fun removeUrl(url: String?) {
        urlListeners.remove(url)
    }

    @Synchronized
    fun notifyTaskError(taskId: Long, errMsg: String?) {
        val callback = getTaskCallbacks().get(taskId)
        // Nothing happens when no listener is registered for the id, and the entry is kept.
        callback?.onComplete(taskId, errMsg)
    }

    @Synchronized
    fun notifyFailed(url: String, fileName: String, errMsg: String?) {
        val listeners: Array<DownloadStatusListener>? = AppUtils.getListenersArray(url, urlListeners)
        if (listeners != null) {
            for (listener in listeners) {
                listener?.onStatus(url, fileName, errMsg)
            }
            // Removing the URL after notifying makes these listeners fire at most once.
            removeUrl(url)
        }
    }

    // URL级别的通知逻辑
    @Synchronized
    fun notifySuccess(url: String, fileName: String) {
        val listeners: Array<DownloadStatusListener>? = AppUtils.getListenersArray(url, urlListeners)
        if (listeners != null) {
            for (listener in listeners) {
                listener?.onSuccess(url, fileName)
            }
            removeUrl(url)
        }
    }

    /**
     * This returns the live map, not a copy, typed read-only for callers.
     */
    fun getUrlListeners(): Map<String, ArrayList<DownloadStatusListener>> = urlListeners

    fun getTaskCallbacks(): MutableMap<Long, DownloadProgressListener> = taskCallbacks
}
