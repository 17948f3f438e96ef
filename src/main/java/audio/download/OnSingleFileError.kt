/*
 * Counts a file that ended with an error in its batch: cancellations are only warned about, while
 * other errors are logged and recorded as events.
 */
package audio.download

import errors.CancelledException
import env.AppEnv
import logging.LogUtil
import workout.export.ExportResult
import workout.export.ExportTask

class OnSingleFileError(private val batch: ExportTask): (Any?) -> Unit {
    override fun invoke(result: Any?) {
            val it = result as ExportResult
            val error = it.error
            if (error != null) {
                if (error is CancelledException) { // 主动取消，非错误
                    LogUtil.warn(
                        "下载取消 -- ${batch.startTime}, ${it.originalName}\", it"
                    )
                } else {
                    LogUtil.log(
                        "下载失败 -- ${batch.startTime}, ${it.originalName}",
                        error
                    )
                    LogUtil.event(
                        "单个视频下载失败", it.originalName + "," + AppEnv.describe() + "," + error.javaClass.toString() + " " + error.message
                    )
                }
                // Both kinds mark the batch inactive, so OnBatchComplete reports failure, and both
                // add one to errorCode so the finished-file count still reaches the batch size.
                batch.active = false
                batch.errorCode += 1
            }
    }
}
