/*
 * Runs once the merged download stream completes. If the count of finished files matches the batch
 * size, it reports the batch to its result listener as succeeded or failed.
 */
package audio.download

import env.AppEnv
import logging.LogUtil
import workout.export.ExportTask

/**
 *  本次下载任务完成
 */
class OnBatchComplete(private val batch: ExportTask, private val start: Long): (Any?) -> Unit {
    override fun invoke(result: Any?) {
            LogUtil.info( "--task complete--")
            LogUtil.info(
                "--completeCount=${batch.errorCode}/${batch.total.div(100)}"
            )
            // errorCode counts both successes and errors, and total holds 100 per file, so a
            // 3-file batch finishes when errorCode reaches 3.
            if (batch.errorCode == batch.total.div(100)) {
                AudioDownloadManager.activeTaskIds.remove(batch.startTime)
                if (batch.active) {
                    LogUtil.info(
                        "全部文件下载成功, ${batch.startTime}"
                    )
                    // Speed uses integer division: 2,048,000 bytes in 4,000 ms gives
                    // 2048000/1024*1000/4000 = 500 KB/s.
                    LogUtil.event(
                        "课程视频下载成功",
                        "${batch.startTime}," + AppEnv.describe() + ",${(System.currentTimeMillis() - start) / 1000}s," + ((batch.duration / 1024 * 1000) / (System.currentTimeMillis() - start)) + "KB/s"
                    )
                    batch.result?.onFinished(batch.startTime, true)
                } else {
                    LogUtil.event(
                        "课程视频下载失败",
                        "${batch.startTime},${AppEnv.describe()}"
                    )
                    LogUtil.info(
                        "有部分或全部文件下载失败, ${batch.startTime}"
                    )
                    batch.result?.onFinished(batch.startTime, false)
                }
            }
    }
}
