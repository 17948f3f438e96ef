package f8

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.listeners3.ExitConfirmListener
import dradavia.femalefitness.womenworkout.loseweight.R

/** Asks whether to save the plan's changes before leaving its screen. */
object ExitDialog {
    @JvmStatic
    fun show(activity: Activity, listener: ExitConfirmListener) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.save_changes)
            .setPositiveButton(R.string.save) { _, _ -> listener.onSave() }
            .setNegativeButton(R.string.discard) { _, _ -> listener.onDiscard() }
            .show()
    }
}
