/*
 * Error handler for one download tracked by task: logs and records the exception, drops task.g()
 * from downloadingNames and reports failure for startTime through finishTask.
 */
package audio.download

import ci.k_2
import logging.LogUtil

class OnIndependentFailure(
    private val task: k_2,
    private val startTime: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val e = result as Throwable
        LogUtil.warn("下载失败 ${task.g()}")
        LogUtil.event(
            "独立视频下载失败",
            task.g() + "," + e.javaClass.toString() + " " + e.message)
        AudioDownloadManager.downloadingNames.remove(task.g())
        AudioDownloadManager.instance.finishTask(startTime, false)
    }

}
