/*
 * Starts and tracks batch downloads of audio files. startDownload cancels running transfers, then
 * queues a FileDownloader request for each name in an ExportTask whose local file is empty, and
 * merges the requests into one Observable. Every emitted ExportResult passes through
 * OnBatchProgress, OnSingleFileError and OnSingleFileSuccess in that order. The merged stream then
 * ends in OnBatchComplete or OnBatchError. The companion's lists and map are shared with those
 * handler classes, which remove entries when work ends.
 */
package audio.download

import android.content.Context
import android.util.Log
import download.DownloadManager
import downloader.FileDownloader
import io.reactivex.rxjava3.core.Observable
import env.AppEnv
import logging.LogUtil
import storage.AudioFiles
import storage.StorageConfig
import workout.export.ExportResult
import workout.export.ExportTask
import java.util.concurrent.ConcurrentHashMap

class AudioDownloadManager {

    /**
     * Receives the outcome of a download keyed by startTime; finishTask calls exactly one of the
     * two methods.
     */
    interface DownloadCallback {
        fun onSuccess(startTime: Int)
        fun onFailure(startTime: Int)
    }

    companion object {
        @JvmField
        val instance = AudioDownloadManager()

        /**
         * Start times of batches in progress; startDownload refuses a batch already listed, and
         * the completion, error and nothing-to-fetch paths remove it again.
         */
        @JvmField
        val activeTaskIds = mutableListOf<Long>()
        /**
         * Callbacks looked up by finishTask; startDownload clears every entry before starting a
         * new batch.
         */
        @JvmField
        val callbacks = ConcurrentHashMap<Int, DownloadCallback>(LinkedHashMap())
        @JvmField
        val downloadingNames = mutableListOf<String>()

        /**
         * Runs once when the companion is loaded, giving the shared DownloadManager its retry
         * count and a 60-second timeout; an exception here is only printed.
         */
        init {
            try {
                DownloadManager.instance.retryTimes = StorageConfig.retryTime
                DownloadManager.instance.timeoutMillis = 60 * 1000
                DownloadManager.instance
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 开始下载
         * @param context 上下文
         * @param batch 文件集合
         * @param cancelOther 是否取消其他正在进行中的任务
         */
        @JvmStatic
        fun startDownload(context: Context, batch: ExportTask? = null, cancelOther: Boolean = false) {
            if (batch == null) return
            if (activeTaskIds.contains(batch.startTime)) {
                LogUtil.info("id = ${batch.startTime} 的文件集合下载任务正在进行")
                return
            }
            callbacks.clear()
            //当前只记录一个任务
            DownloadManager.instance.runningTasks().forEach {
                val fileName = it.file.name
                val isRunning = fileName.isNotEmpty()
                if (isRunning) {
                    it.cancel()
                    val sb = StringBuilder()
                    sb.append(">>>>>")
                    sb.append("取消任务 ")
                    sb.append(fileName)
                    sb.append(" <<<<<")
                    if (AppEnv.debug) {
                        Log.i("AudioHelper", sb.toString())
                    }
                }
            }
            activeTaskIds.add(batch.startTime)

            if (cancelOther) {
                DownloadManager.instance.runningTasks().forEach {
                    val fileName = it.file.name
                    val isRunning = fileName.isNotEmpty()
                    // Tasks whose file name ends in .zip are left running by this pass.
                    if (isRunning && !fileName.endsWith(".zip")) {
                        it.cancel()
                        val sb = StringBuilder()
                        sb.append(">>>>>")
                        sb.append("取消任务 ")
                        sb.append(fileName)
                        sb.append(" <<<<<")
                        if (AppEnv.debug) {
                            Log.i("AudioHelper", sb.toString())
                        }
                    }
                }
            }
            var start = System.currentTimeMillis()
            batch.total = 0 //总条数：1条为100%
            // 生成下载的任务请求
            val observables = mutableListOf<Observable<ExportResult>>()
            batch.names.forEach { name ->
                val file = AudioFiles.localFile(context, name)
                val url = DownloadManager.instance.urlFor(AudioFiles.remotePath(name))
                // A missing file also reports length 0, so both absent and empty files are
                // fetched; each adds 100 to total, so three such files give 300.
                if (file.length() == 0L) {
                    LogUtil.event("单个视频开始下载", name)
                    observables.add(FileDownloader.download(url, file, name, false))
                    batch.total += 100
                }
            }
            LogUtil.log("校验文件耗时=${System.currentTimeMillis() - start}", null)
            LogUtil.log("下载文件总数：${observables.size}", null)
            if (observables.size == 0) {
                LogUtil.info("全部文件下载成功")
                activeTaskIds.remove(batch.startTime)
                batch.result?.onFinished(batch.startTime, true)
            } else {
                LogUtil.event("课程视频开始下载", batch.startTime.toString())
            }

            start = System.currentTimeMillis()
            val onProgress = OnBatchProgress(batch)
            val onFileError = OnSingleFileError(batch)
            val onFileSuccess = OnSingleFileSuccess(batch)
            val onComplete = OnBatchComplete(batch, start)
            val onError = OnBatchError(batch)
            // merge runs the downloads concurrently; the three doOnNext handlers see each result
            // in this order before onComplete or onError ends the batch.
            Observable.merge(observables).doOnNext { onProgress(it) }.doOnNext { onFileError(it) }
                .doOnNext { onFileSuccess(it) }.subscribe({ onComplete(it) }, { onError(it) })
        }
    }

    /**
     * 结束任务
     */
    fun finishTask(startTime: Int, success: Boolean) {
        // The callback is removed after it fires, so a second call for the same startTime does
        // nothing.
        if (success) callbacks[startTime]?.onSuccess(startTime) else callbacks[startTime]?.onFailure(startTime)
        callbacks.remove(startTime)
    }
}
