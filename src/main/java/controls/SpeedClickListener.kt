/*
 * Opens the video speed screen for the current exercise from a click, and only when kind is 2.
 */
package controls

import android.view.View
import app.lambda.DoActionFragment
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.VideoSpeedActivity

/** Another version's exercise page's speed icon (case 2, the one it sets): the speed screen, for REQUEST_SPEED. */
class SpeedClickListener(private val fragment: DoActionFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind != 2) return
        // Passes the fragment's REQUEST_SPEED as the request code. The action id is read at click
        // time, so it follows whichever exercise is shown then.
        VideoSpeedActivity.start(fragment, fragment.REQUEST_SPEED, fragment.workoutHolder.currentActionVo.actionId, true)
    }
}
