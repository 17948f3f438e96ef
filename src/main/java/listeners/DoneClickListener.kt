/*
 * finish is passed as the ad manager's callback rather than called directly, so the screen closes
 * only when the manager invokes it.
 */
package listeners

import ads.DrinkFinishAdManager
import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkWaterActivity

/** Done: the add-drink screen's interstitial, when one is loaded, then the screen closes. */
class DoneClickListener(val activity: DrinkWaterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DrinkFinishAdManager.getInstance().show(activity) { activity.finish() }
    }
}
