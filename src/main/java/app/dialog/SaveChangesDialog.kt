/*
 * Offers Save or Discard in an alert and forwards the choice to the listener.
 */
package app.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import dradavia.femalefitness.womenworkout.loseweight.R

/** Asks whether to save a plan's changes before leaving its screen. */
object SaveChangesDialog {
    interface Listener {
        fun onDiscard()

        fun onSave()
    }

    @JvmStatic
    fun show(activity: Activity, listener: Listener) {
        // The dialog stays cancelable, so Back or a tap outside closes it without calling either
        // method.
        AlertDialog.Builder(activity)
            .setMessage(R.string.save_changes)
            .setPositiveButton(R.string.save) { _, _ -> listener.onSave() }
            .setNegativeButton(R.string.discard) { _, _ -> listener.onDiscard() }
            .show()
    }
}
