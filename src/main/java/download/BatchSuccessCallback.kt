/*
 * Handles each file result of a batch and keeps the batch's shared counters. A success decrements
 * finishedCount, sends progress to the batch listener and notifies the URL listeners. A failure or
 * cancel increments failedCount. After either, a completion check may close the batch, notify its
 * listener and drop it from the manager's batch map.
 */
package download

import app.listeners.UiUtils
import errors.CancelledException
import errors.DuplicateTaskException
import model.DownloadResult
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

/**
 * 批量下载回调类
 * 处理批量下载任务完成后的回调逻辑
 */
class BatchSuccessCallback<T : Any>(
    private val manager: BatchTaskManager,
    private val taskId: Long,
    private val finishedCount: AtomicInteger,
    private val failedCount: AtomicInteger,
    private val totalCount: Int,
    private val batchName: String,
) : Consumer<T> {
    override fun accept(downloadResult: T) {
        downloadResult as DownloadResult
        if (downloadResult.isSuccess) {
            UiUtils.logMessage("批量任务($taskId)之>> " + "${downloadResult.name}下载成功 @" + "${downloadResult.url} ${downloadResult.fileName}")
            // 只有在下载成功时才减少未完成任务数
            val remainingCount = finishedCount.decrementAndGet()

            // 获取当前统计数值用于进度通知
            val unfinishedCount = totalCount - remainingCount + failedCount.get()
            val totalVideos = totalCount

            // 通知该批量任务的进度监听器
            synchronized(DownloadTaskRegistry) {
                DownloadTaskRegistry.getTaskCallbacks()[taskId]?.onProgress(
                    taskId,
                    downloadResult.url,
                    downloadResult.fileName,
                    unfinishedCount,
                    totalVideos
                )

                // 通知该URL的监听器下载成功
                DownloadTaskRegistry.notifySuccess(downloadResult.url, downloadResult.fileName)
            }
        } else {
            if (downloadResult.exception is DuplicateTaskException) {
                // A duplicate is neither counted nor logged, and the completion check is skipped
                // for it.
                return
            }

            failedCount.incrementAndGet()

            fun isCancelledException(): Boolean = downloadResult.exception is CancelledException

            // A cancelled download is counted as failed just like an error, and only the log line
            // differs.
            if (isCancelledException()) {
                // 特殊处理CancelledException
                UiUtils.logMessage("批量任务($taskId)之>> " + "${downloadResult.name}下载取消 @" + "${downloadResult.url} ${downloadResult.fileName}")
            } else {
                UiUtils.logMessageWithThrowable(
                    "批量任务($taskId)之>> " + "${downloadResult.name}下载失败 @" + "${downloadResult.url} ${downloadResult.fileName}"
                )
            }
        }

        // 检查是否所有任务都已完成（成功或失败）
        val remaining = finishedCount.get()
        val failed = failedCount.get()
        // This reduces to failed >= remaining. With totalCount 3, after two successes the counter
        // is 1, so one failure makes 3-1+1 = 3 and the batch closes.
        if (totalCount - remaining + failed >= totalCount) {
            // Only an all-success batch takes this branch. It hands the listener onCancel and
            // removes it, while the failure branch leaves it registered.
            if (failed == 0) {
                // 所有任务都成功完成
                UiUtils.logMessage("批量任务($taskId)全部下载成功!")
                UiUtils.logTitleAndDetail("批量任务下载成功_$batchName", "$taskId, ${manager.currentLanguage()}")

                synchronized(DownloadTaskRegistry) {
                    DownloadTaskRegistry.getTaskCallbacks()[taskId]?.let { callback ->
                        callback.onCancel(taskId)
                        DownloadTaskRegistry.getTaskCallbacks().remove(taskId)
                    }
                }
            } else {
                // 有失败的任务
                val message = "批量任务($taskId) ${totalCount - failed}个下载成功，${failed}个出错或取消!"
                UiUtils.logMessageWithThrowable(message)
                UiUtils.logTitleAndDetail(
                    "批量任务下载失败_$batchName",
                    "$taskId, ${manager.currentLanguage()}, ${failed}个出错或取消!"
                )
                DownloadTaskRegistry.notifyTaskError(taskId, message)
            }
            // The batch leaves the manager's map on either outcome.
            manager.getBatchMap().remove(taskId)
        }
    }
}
