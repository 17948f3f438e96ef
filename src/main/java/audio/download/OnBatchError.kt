/*
 * Ends a batch whose merged stream failed: logs the Throwable, reports failure and frees the
 * startTime for a new attempt.
 */
package audio.download

import logging.LogUtil
import workout.export.ExportTask

class OnBatchError(private val batch: ExportTask): (Any?) -> Unit {
    override fun invoke(result: Any?) {
        LogUtil.log("下载出错了", result as Throwable)
        batch.result?.onFinished(batch.startTime, false)
        AudioDownloadManager.activeTaskIds.remove(batch.startTime)
    }
}
