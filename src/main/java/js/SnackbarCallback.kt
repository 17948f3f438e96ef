/*
 * Calls the activity to restore the dark toolbar whenever the snackbar is dismissed, whatever the
 * dismiss event was.
 */
package js

import com.google.android.material.snackbar.Snackbar
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl

/** Once the "workout done" message is gone, the header's toolbar turns dark again. */
class SnackbarCallback(private val activity: MyPlanInstructionActivityImpl) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        activity.applyDarkToolbar()
    }
}
