/*
 * Handles an error for a whole batch: it logs the throwable and a titled record with the task id
 * and language, then reports completion to the batch listener with an empty message.
 */
package download

import app.listeners.UiUtils
import io.reactivex.rxjava3.functions.Consumer

/**
 * 批量下载错误回调类
 * 处理批量下载过程中的错误情况
 */
class BatchErrorCallback<T : Any>(
    private val manager: BatchTaskManager,
    private val taskId: Long,
    private val batchName: String,
) : Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable?
        UiUtils.logMessageWithThrowable("批量任务($taskId)下载出错了", throwable)
        UiUtils.logTitleAndDetail("批量任务下载失败_$batchName", "$taskId, ${manager.currentLanguage()}, 错误(${throwable?.message})")
        UiUtils.logException(throwable)
        // The batch callback stays registered, because notifyTaskError does not remove it.
        DownloadTaskRegistry.notifyTaskError(taskId, "")
    }
}
