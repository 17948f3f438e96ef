/*
 * Finishes a ZIP extraction by deleting the ZIP file, logging with the locale and label, and
 * completing the Single emitter with true or with the exception.
 */
package workout.audio.download

import android.util.Log
import app.timeutil.DateUtils
import audio.LocaleConfig
import io.reactivex.rxjava3.core.SingleEmitter
import java.io.File

class UnzipHandler(
    val zipPath: String,
    val label: String?,
    val emitter: SingleEmitter<Boolean>
) {
    /**
     * The ZIP is removed before success is emitted.
     */
    fun onSuccess() {
        File(zipPath).let {
            if (it.exists()) {
                it.delete()
            }
        }
        DateUtils.logAudioDebug("zip success")
        DateUtils.logWithDetail(
            "语音文件解压成功",
            LocaleConfig.localeKey + ", " + label
        )
        emitter.onSuccess(true)
    }

    fun onFail(e: Exception) {
        if (LocaleConfig.flagSet) {
            Log.e("WorkoutDownloader-Audio", "zip fail", e)
        }
        DateUtils.logWithDetail(
            "语音文件解压失败",
            LocaleConfig.localeKey + ", " + label + "，" + e.javaClass + "  " + e.message
        )
        // Failure also deletes the ZIP, so a later attempt must download it again.
        File(zipPath).let {
            if (it.exists()) {
                it.delete()
            }
        }
        emitter.onError(e)
    }
}
