/*
 * Each Download is a cold Observable: subscribing starts one DownloadTask thread, and that task's
 * status callback emits a DownloadResult and completes. running and tasks, both keyed by URL, are
 * shared by every download and are cleared when the status arrives, so the same URL can be
 * downloaded again later. Results are emitted on the task's download thread, not on the
 * subscriber's thread. createVideodownload builds on enqueue, and enqueue builds on buildDownload.
 */
package download

import downloadmodel.DownloadResponse
import downloadstate.DownloadInfo
import downloadstate.DownloadStatus
import errors.DuplicateTaskException
import io.reactivex.rxjava3.core.Observable
import model.DownloadResult
import video.download.DownloadStatusListener
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads files over HTTP (DownloadTask), each as one DownloadResult: a download of a URL already under way
 * answers DuplicateTaskException, a failed one its exception. enqueue tells the URL's listeners through
 * DownloadTaskRegistry (UrlSuccessCallback, UrlErrorCallback).
 */
class DownloadManager {

    /**
     * One shared manager, created on first access; DownloadTask also reads timeoutMillis from it.
     */
    companion object {
        @JvmStatic
        val instance: DownloadManager by lazy { DownloadManager() }
    }

    /**
     * The URLs being downloaded now; add returns false when the URL is already present, which is
     * how duplicates are caught. It is a concurrent set because tasks finish on their own threads.
     */
    private val running: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The transfers under way, by URL (the course-video batch cancels them before it starts). */
    private val tasks = ConcurrentHashMap<String, DownloadTask>()

    /** What the course-video batch sets for its transfers: tries (a transfer here is tried once) and the wait for an answer. */
    @JvmField
    var retryTimes = 0

    /**
     * Each DownloadTask reads this when its transfer begins and uses it as both the connect and
     * the read timeout, so a change affects only transfers that start afterwards.
     */
    @JvmField
    var timeoutMillis = 15000

    /**
     * Returns a snapshot copy, so a caller can walk it while tasks remove themselves from the map.
     */
    fun runningTasks(): List<DownloadTask> = tasks.values.toList()

    /** A path on the workout server (the app's setting workout_server_url). */
    fun urlFor(path: String): String =
        appcontext.AppContext.get().getString(dradavia.femalefitness.womenworkout.loseweight.R.string.workout_server_url) + "/" + path

    /**
     * Nothing happens until the result of toObservable is subscribed, and each subscription starts
     * its own transfer.
     */
    inner class Download(val url: String, val file: File, val name: String) {
        /**
         * Example: two subscriptions for the same URL. The first adds the URL and downloads. The
         * second gets a failed result carrying DuplicateTaskException at once and never touches
         * the file.
         */
        fun toObservable(): Observable<DownloadResult> = Observable.create { emitter ->
            if (!running.add(url)) {
                emitter.onNext(DownloadResult(false, url, file.path, name, DuplicateTaskException(url)))
                emitter.onComplete()
                return@create
            }
            // file.parent and file.name split the path so that the task rebuilds the same File.
            val task = DownloadTask.DownloadTaskBuilder(url, file.parent, file.name).build()
            tasks[url] = task
            task.setListener(object : DownloadTaskListener {
                override fun onInfo(task: DownloadTask, info: DownloadInfo) {}
                override fun onResponse(task: DownloadTask, detail: DownloadResponse.Detail) {}
                override fun onProgress(task: DownloadTask, currentOffset: Long, totalLength: Long) {}
                override fun onRetry(task: DownloadTask, retryTimes: Int, retryDelay: Long, updatedRetryDelay: Long) {}
                // Runs on the download thread when the transfer ends. The URL is cleared before
                // the result is emitted, so a handler that retries the same URL is not turned away
                // as a duplicate.
                override fun onStatusChanged(task: DownloadTask, status: DownloadStatus, e: Exception?, detail: DownloadResponse.Detail?) {
                    running.remove(url)
                    tasks.remove(url)
                    // A failed transfer leaves no partial file behind.
                    if (status != DownloadStatus.COMPLETED) file.delete()
                    emitter.onNext(DownloadResult(status == DownloadStatus.COMPLETED, url, file.path, name, e))
                    emitter.onComplete()
                }
            })
            task.start()
        }
    }

    fun buildDownload(url: String, file: File, tag: String, name: String, flags: Int, type: String): Download =
        Download(url, file, name)

    /**
     * The listener is registered before the download is subscribed, so it is in place by the time
     * a result reaches UrlSuccessCallback or UrlErrorCallback; several listeners for one URL share
     * one list.
     */
    fun enqueue(url: String, file: File, tag: String, listener: DownloadStatusListener?, name: String = "", flags: Int = 0, type: String = "") {
        if (listener != null) {
            // getOrPut followed by add is not atomic on its own; the lock makes concurrent
            // enqueues do it one at a time.
            synchronized(DownloadTaskRegistry) {
                (DownloadTaskRegistry.getUrlListeners() as MutableMap).getOrPut(url) { ArrayList() }.add(listener)
            }
        }
        buildDownload(url, file, tag, name, flags, type).toObservable()
            .subscribe(UrlSuccessCallback(url), UrlErrorCallback(url))
    }

    /** An exercise video's download: on a failure the other of [url] and [backupUrl] is tried, [retryCount] more times at most. */
    fun createVideodownload(url: String, file: File, backupUrl: String, listener: DownloadStatusListener?, retryCount: Int = 0, tag: String = "") {
        // Makes the folder up front; this repeats on each retry because the same file is passed.
        file.parentFile?.mkdirs()
        enqueue(url, file, tag, object : DownloadStatusListener {
            override fun onSuccess(url: String?, outFilePath: String?) {
                listener?.onSuccess(url, outFilePath)
            }

            override fun onError(url: String?, code: Int) {
                // The failed URL becomes the next backup, so the two URLs alternate. Example with
                // retryCount 2: a fails, then b is tried with 1 left, then a is tried with 0 left;
                // if that fails too, listener.onError is called. That makes three tries in all.
                if (retryCount > 0) createVideodownload(backupUrl, file, url ?: "", listener, retryCount - 1, tag)
                else listener?.onError(url, code)
            }

            override fun onStatus(url: String?, exception: String?, message: String?) {
                listener?.onStatus(url, exception, message)
            }
        })
    }
}
