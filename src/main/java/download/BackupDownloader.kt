/*
 * Downloads one backup file through a DownloadTask and reports the outcome to a Callback as a
 * DownloadResult. The download method builds the task to write into the file's parent directory
 * under the name of the holder's temp file, then enqueues it with a listener. onConnected stores
 * the total length on the task under tag key 0, and onTaskEnd reads it back to accept one known
 * offset error as success when the file on disk already has that length. Each onTaskEnd call emits
 * exactly one result: a success, an accepted error, or a failure carrying an exception chosen by
 * status.
 */
package download

import android.net.Uri
import app.listeners.UiUtils
import backuperror.BusyException
import backuperror.CancelException
import backuperror.FailException
import backupresult.DownloadResult
import downloadassist.ListenerAssist
import downloadcause.DownloadInfo
import downloadcause.DownloadStatus
import downloadcore.DownloadTask
import downloadlistener.DownloadListenerAdapter
import reactive.Callback
import reactive.Downloadable
import java.io.File

class BackupDownloader<T>(
    private val holder: DownloadManager,
    private val taskKey: String,
    private val file: File,
    private val threadCount: Int,
    private val tag: String,
    private val backupType: String,
    private val suffix: String
) : Downloadable<T> {

    override fun download(callback: Callback<DownloadResult>) {
        // The file must have a parent directory, or parentFile!! throws, and the data lands under
        // the temp file's name rather than the file's own name.
        val task = DownloadTask(
            taskKey,
            Uri.fromFile(file.parentFile!!),
            threadCount,
            4096,
            16384,
            65536,
            2000,
            true,
            3000,
            null,
            holder.tempFile(file).name,
            true,
            false,
            null,
            null,
            null
        )

        val listener = object : DownloadListenerAdapter() {
            override fun onProgress(task: DownloadTask?, speed: Long, inc: Long) {}

            override fun onRetry(task: DownloadTask, status: DownloadInfo) {}

            override fun onTaskEnd(
                task: DownloadTask,
                status: DownloadStatus,
                exception: Exception?, progress: ListenerAssist.ProgressInfo?
            ) {
                // On normal completion the listener logs a success event tagged with suffix and
                // taskKey, then emits a success result.
                if (status == DownloadStatus.COMPLETED) {
                    UiUtils.logEvent("备份服务器下载成功_$suffix", taskKey)
                    callback.emit(DownloadResult(true, tag, task, null, "backup", backupType))
                } else {
                    val pos = 0
                    // Key 0 matches the addTag in onConnected, and a missing tag or one that is
                    // not a Long gives null, which skips the check.
                    val value = task.tagMap?.get(pos) as? Long
                    var customIntercept = false;
                    if (value != null) {
                        exception?.message?.let { msg ->
                            // A block-info offset error on an already complete file counts as success
                            if (msg.contains("The current offset on block-info isn't update correct")) {
                                task.file?.let { file ->
                                    val len = file.length();
                                    // For example, a connected length of 1048576 and a file of
                                    // 1048576 bytes is accepted, while a file of 1000000 bytes
                                    // falls through to the failure branch.
                                    if (value == len) {
                                        customIntercept = true;
                                        UiUtils.logError("$tag backup服务器下载 特殊情况失败，按成功来处理")
                                        UiUtils.logEvent("备份服务器下载成功_$suffix", taskKey)
                                        callback.emit(
                                            DownloadResult(
                                                true,
                                                tag,
                                                task,
                                                null,
                                                "backup",
                                                backupType
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // This branch runs for every non-completed status unless the length check
                    // above already emitted success.
                    if (!customIntercept) {
                        // The status picks the error type: CANCELED gives CancelException,
                        // SAME_TASK_BUSY gives BusyException, and anything else gives a
                        // FailException named after the status. Only that last case also logs an
                        // event and reports an exception.
                        val ret: Exception = when (status) {
                            DownloadStatus.CANCELED -> {
                                UiUtils.logMessage(
                                    "$tag backup服务器下载取消, $status, ${exception?.printStackTrace()}"
                                )
                                CancelException()
                            }

                            DownloadStatus.SAME_TASK_BUSY -> {
                                UiUtils.logMessage(
                                    "$tag backup服务器下载SAME_TASK_BUSY, ${exception?.printStackTrace()}"
                                )
                                BusyException();
                            }

                            else -> {
                                UiUtils.logError("$tag backup服务器下载失败, $status, ${exception?.printStackTrace()}")
                                UiUtils.logEvent("备份服务器下载失败_$suffix", taskKey)
                                UiUtils.logException(Exception("$tag backup服务器下载失败_$suffix, $status, ${exception?.message}"))
                                FailException(status.name)
                            }
                        }
                        // Failure results pass backupType by name and leave the other trailing
                        // arguments at their defaults.
                        callback.emit(
                            DownloadResult(
                                false,
                                tag,
                                task,
                                ret,
                                backupType = backupType
                            )
                        )
                    }
                }
            }

            override fun onTaskStart(task: DownloadTask?, info: ListenerAssist.ProgressInfo?) {}

            override fun onConnected(task: DownloadTask, percent: Int, loaded: Long, countLength: Long) {
                // Remember the total length for the check at the end of the task
                task.addTag(0, countLength);
            }
        }
        // The result reaches the callback only through the listener's onTaskEnd.
        holder.downloader.value.enqueue(task, listener);
    }
}
