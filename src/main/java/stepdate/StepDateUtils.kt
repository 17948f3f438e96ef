/*
 * A one-line pass-through to StepInfo.getDayStart, so every caller shares the step records' day
 * boundary.
 */
package stepdate

import com.zaldadex.pedometer.model.StepInfo

/** The start of the day of a time, as the step records keep their dates. */
object StepDateUtils {
    fun dateOf(time: Long): Long = StepInfo.getDayStart(time)
}
