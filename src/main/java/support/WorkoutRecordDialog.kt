/*
 * Builds a one-button AlertDialog whose title WorkoutTitles computes from the category and
 * position. The OK button has no listener, so tapping it only dismisses the dialog.
 */
package support

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.support.WorkoutTitles

/** A workout record of the dashboard's week card: its title, shown in a dialog. */
object WorkoutRecordDialog {
    @JvmStatic
    fun show(activity: Activity, category: Long, position: Int, tag: String, root: ViewGroup) {
        AlertDialog.Builder(activity)
            .setTitle(WorkoutTitles.getDisplayTitle(activity, category, position, false))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
