/*
 * Callbacks of the plan instruction screen: one restores the toolbar's dark style after a
 * snackbar, and one forwards the start button to the screen.
 */
package app.ui.listeners

import android.view.View
import com.google.android.material.snackbar.Snackbar
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.MyPlanInstructionActivityImpl

/** Once the "saved" message is gone, the header's toolbar turns dark again. */
class SaveCallback(private val activity: MyPlanInstructionActivityImpl) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // Runs on every dismissal, whether by timeout, swipe or action, because event is not
        // checked.
        activity.applyDarkToolbar()
    }
}

/** The start button: starts the plan's workout. */
class StartClickListener(private val activity: MyPlanInstructionActivityImpl, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onStartClick()
    }
}
