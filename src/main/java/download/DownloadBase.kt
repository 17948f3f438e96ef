/*
 * Offers shared helpers for downloaders: temporary-file paths next to a target file and a language
 * tag for logs. It also declares workout setters and getters, which do nothing or return zero or
 * null unless a subclass overrides them.
 */
package download

import androidx.lifecycle.data.vo.WorkoutVo
import config.FeatureFlags
import java.io.File

abstract class DownloadBase {
    // 临时文件方法
    fun tempBuFile(downloadFile: File): File {
        // The temp file sits in the same directory with a prefix, and `!!` throws if the file has
        // no parent.
        return File(downloadFile.parentFile!!.absolutePath, "tempbu_" + downloadFile.name)
    }
    fun tempFbFile(downloadFile: File): File {
        return File(downloadFile.parentFile!!.absolutePath, "tempfb_" + downloadFile.name)
    }

    open fun setLocation(bookIdOrWorkoutId: Double, workoutType: Long) {}
    open fun setSpeed(aFloat: Float) {}
    open fun setHeartRate(anInt: Int) {}
    open fun setCalories(calories: Float) {}
    open fun setPace(aFloat: Float) {}
    open fun setStepCount(anInt: Int) {}

    open fun getHeartRate(): Int = 0
    open fun getStepCount(): Int = 0
    open fun getDistance(): Float = 0f
    open fun getSpeed(): Float = 0f
    open fun getCalories(): Float = 0f
    open fun getPace(): Float = 0f

    open fun getAltitude(): Float = 0f
    open fun getDuration(): Int = 0

    open fun getWorkoutVo(): WorkoutVo? = null

    // 中文时附带国家代码，例如 zh_CN
    fun currentLanguage(): String {
        // Only Chinese gets the country appended, as in "zh_CN". Other languages yield the bare
        // code, such as "en".
        return if (FeatureFlags.currentLocale.language == "zh") {
            FeatureFlags.currentLocale.language + "_" + FeatureFlags.currentLocale.country
        } else {
            FeatureFlags.currentLocale.language
        }
    }

}
