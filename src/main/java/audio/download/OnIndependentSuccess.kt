/*
 * Handles each ExportResult of one download. Every result is first passed as a
 * DownloadProgressEvent to pr.b_2.b().f. A successful one is then logged with its speed, removed
 * from downloadingNames and reported through finishTask. Any other result is logged as a progress
 * fraction.
 */
package audio.download

import android.app.Activity
import android.content.Context
import android.widget.Toast
import ci.k_2
import env.AppEnv
import events.DownloadProgressEvent
import logging.LogUtil
import workout.export.ExportResult

class OnIndependentSuccess(
    private val startTime: Int,
    private val task: k_2,
    private val context: Context,
    private val start: Long,
    private val fileName: String
): (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val r = result as ExportResult

        pr.b_2.b().f(
            DownloadProgressEvent(
                startTime,
                r.file?.downloadedBytes,
                r.file?.totalBytes
        )
        )

        if (r.success) {
            LogUtil.info("下载成功！${task.g()}")

            // The toast appears only when AppEnv.debug is set and the context is an Activity, and
            // it is posted to that Activity's UI thread.
            if (AppEnv.debug) {
                if (context is Activity) {
                    context.runOnUiThread {
                        Toast.makeText(context, fileName, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            val sb = StringBuilder()
            sb.append(task.g())
            sb.append(",")
            sb.append((System.currentTimeMillis() - start) / 1000)
            sb.append("s,")
            // Appends null when there is no file; otherwise KB/s by integer division, so 1,024,000
            // bytes in 2,000 ms gives 500.
            sb.append(r.file?.let { it.totalBytes / 1024 * 1000 / (System.currentTimeMillis() - start) })
            sb.append("KB/s")
            LogUtil.event(
                "独立视频下载成功", sb.toString()
            )
            AudioDownloadManager.downloadingNames.remove(task.g())
            AudioDownloadManager.instance.finishTask(startTime, true)
        } else {
            LogUtil.info("progress====${r.file?.downloadedBytes!!.toFloat() / (r.file?.totalBytes!! * 1.0f)}")
        }
    }
}
