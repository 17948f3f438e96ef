/*
 * Wraps the platform TimePicker so the reminder sheet can set and read the wheels as one hour and
 * minute pair. The 24-hour form is switched on once, when the view is built.
 */
package dradavia.femalefitness.womenworkout.loseweight.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TimePicker

/** The first-reminder sheet's time wheels (not in the first commit): the platform's time picker, in 24-hour form. */
class FirstReminderPicker(context: Context, attrs: AttributeSet?) : TimePicker(context, attrs) {

    class Time(@JvmField val hour: Int, @JvmField val minute: Int)

    init {
        setIs24HourView(true)
    }

    fun setTime(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
    }

    fun getTime(): Time = Time(hour, minute)
}
