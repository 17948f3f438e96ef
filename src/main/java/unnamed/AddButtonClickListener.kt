/*
 * type only records which button was tapped; both buttons call startAllActions, so the click acts
 * the same either way.
 */
package unnamed

import android.view.View
import com.zaldadex.workout.mytraining.MyTrainingFragment

/** The my-training list's add buttons ([type] 0 the large add row, 1 the bottom button): both start a new plan. */
class AddButtonClickListener(val type: Int, val fragment: MyTrainingFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startAllActions()
    }
}
