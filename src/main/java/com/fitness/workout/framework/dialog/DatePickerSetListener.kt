/*
 * Hands the Set click to SMDatePickerDialog.onPickerSetClicked with the dialog, which holds the
 * selected time.
 */
package com.fitness.workout.framework.dialog

import android.view.View
import com.zaldadex.workout.framework.widget.SMDatePickerDialog

/** The date dialog's Set button: hands on the picked date and closes. */
class DatePickerSetListener(private val dialog: SMDatePickerDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        SMDatePickerDialog.onPickerSetClicked(dialog)
    }
}
