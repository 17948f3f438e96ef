/*
 * On each successful result, adds one to the batch's finished count, its byte size to duration for
 * the speed figure, and 100 to done.
 */
package audio.download

import logging.LogUtil
import workout.export.ExportResult
import workout.export.ExportTask

/**
 *  单个文件下载成功
 */
class OnSingleFileSuccess(private val batch: ExportTask) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
            val it = result as ExportResult
            if (it.success) {
                LogUtil.event("单个视频下载成功", it.originalName)
                batch.errorCode += 1
                it.file?.totalBytes?.let { fileSize ->
                    batch.duration += fileSize
                }
                LogUtil.info(
                    "下载成功 -- ${batch.startTime}, ${it.file?.name},${it.originalName}"
                )
                batch.done += 100

                // Progress is forwarded to the result listener only while percent() is at most
                // 100.
                if (batch.percent() <= 100) {
                    batch.result?.onProgress(batch.startTime, batch.percent())
                }
            }
    }
}
