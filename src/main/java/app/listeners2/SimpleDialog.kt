/*
 * An AppCompatDialog around a DatePicker that starts on value's date. Each change of date replaces
 * value with the start of that day in the default time zone, and the dismiss listener reports
 * onCancel unless confirmed is set.
 */
package app.listeners2

import android.content.Context
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatDialog
import app.listeners.ViewClickListener
import dradavia.femalefitness.womenworkout.loseweight.R
import java.util.Calendar

/**
 * A date dialog: the date picked (value, the day's start in ms) goes to the callback on OK (ViewClickListener, case 1);
 * closed otherwise, the callback hears it was cancelled.
 */
class SimpleDialog(context: Context, @JvmField var value: Long = System.currentTimeMillis()) : AppCompatDialog(context) {
    @JvmField
    var callback: DateCallback? = null
    @JvmField
    var confirmed = false

    init {
        setContentView(R.layout.dialog_simple_date)
        val calendar = Calendar.getInstance().apply { timeInMillis = value }
        // clear() zeroes the time fields before set, so value becomes the start of the picked day,
        // with the month passed through zero-based. Until the date is changed, value keeps the
        // time of day it was given.
        findViewById<DatePicker>(R.id.datePicker)!!.init(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, day -> value = Calendar.getInstance().apply { clear(); set(year, month, day) }.timeInMillis }
        findViewById<android.view.View>(R.id.btnPositive)!!.setOnClickListener(ViewClickListener(this, 1))
        // Whatever confirms must set confirmed before dismissing, or the callback also hears
        // onCancel after its date.
        setOnDismissListener { if (!confirmed) callback?.onCancel() }
    }

    companion object {
        const val dialogCode = 0
    }
}
