package dateutil

import com.zaldadex.pedometer.model.StepInfo
import java.util.Calendar

/** The day keys of the step records (StepInfo.mDate: the day's start, as the pedometer keeps it). */
object DateKeyUtil {
    /** The key of the day [time] falls on. */
    @JvmStatic
    fun toDateKey(time: Long): Long = StepInfo.getDayStart(time)

    /** The day of [key], at its start. */
    @JvmStatic
    fun toCalendar(key: Long): Calendar = Calendar.getInstance().apply { timeInMillis = key }
}
