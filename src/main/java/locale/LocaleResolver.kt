package locale

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.listeners3.PlanExitCallback
import dradavia.femalefitness.womenworkout.loseweight.R

/** Asks whether to save the changes before leaving a screen. */
object LocaleResolver {
    @JvmStatic
    fun confirmExit(activity: Activity, callback: PlanExitCallback) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.save_changes)
            .setPositiveButton(R.string.save) { _, _ -> callback.onSave() }
            .setNegativeButton(R.string.discard) { _, _ -> callback.onDiscard() }
            .show()
    }
}
