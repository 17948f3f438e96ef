/*
 * Logs progress only for results that neither succeeded nor carry an error, as downloaded over
 * total bytes, so 512 of 2048 logs 0.25.
 */
package audio.download

import logging.LogUtil
import workout.export.ExportResult
import workout.export.ExportTask

/**
 * 单个文件下载进度
 */
class OnBatchProgress(private val batch: ExportTask): (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val it = result as ExportResult
        if (it.success || it.error != null) return

            LogUtil.info(
                "${batch.startTime}, ${it.file?.name} 下载进度：${it.file?.downloadedBytes!!.toFloat() / (it.file?.totalBytes!! * 1.0f)}"
            )
    }
}
