/*
 * Calls the dialog's callback onCancel, skipped when no callback is set, then closes the dialog
 * through SMDatePickerDialog's static dismiss helper.
 */
package com.fitness.workout.framework.dialog

import android.view.View
import com.zaldadex.workout.framework.widget.SMDatePickerDialog

/** The date dialog's Cancel button: tells its callback and closes. */
class DatePickerCancelListener(private val dialog: SMDatePickerDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.callback?.onCancel()
        SMDatePickerDialog.`access$dismissSafely`(dialog)
    }
}
