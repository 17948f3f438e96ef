package download

import androidx.lifecycle.data.vo.WorkoutVo
import settings.LocaleSettings
import java.io.File

abstract class DownloadBase {
    // 临时文件方法
    fun tempBuFile(downloadFile: File): File {
        // Temp files sit beside the download, name-prefixed; parentFile!! throws if the file has
        // no parent directory.
        return File(downloadFile.parentFile!!.absolutePath, "tempbu_" + downloadFile.name)
    }
    fun tempFbFile(downloadFile: File): File {
        return File(downloadFile.parentFile!!.absolutePath, "tempfb_" + downloadFile.name)
    }

    abstract fun setLocation(bookIdOrWorkoutId: Double, workoutType: Long)
    abstract fun setSpeed(aFloat: Float)
    abstract fun setHeartRate(anInt: Int)
    abstract fun setCalories(calories: Float)
    abstract fun setPace(aFloat: Float)
    abstract fun setStepCount(anInt: Int)

    abstract fun getHeartRate(): Int
    abstract fun getStepCount(): Int
    abstract fun getDistance(): Float
    abstract fun getSpeed(): Float
    abstract fun getCalories(): Float
    abstract fun getPace(): Float

    abstract fun getAltitude(): Float
    abstract fun getDuration(): Int

    abstract fun getWorkoutVo(): WorkoutVo?

    // 中文时附带国家代码，例如 zh_CN
    fun currentLanguage(): String {
        // Other languages return the bare code, e.g. "en"; an empty country still yields "zh_".
        return if (LocaleSettings.currentLocale.language == "zh") {
            LocaleSettings.currentLocale.language + "_" + LocaleSettings.currentLocale.country
        } else {
            LocaleSettings.currentLocale.language
        }
    }

}
