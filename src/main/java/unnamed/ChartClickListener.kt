/*
 * Picks the destination intent from the DailyRouter singleton by kind. Kind 0 opens workout data
 * and any other kind opens calories; the fragment then starts it.
 */
package unnamed

import com.zaldadex.daily.DailyFragment
import routing.DailyRouter
import android.view.View

/** The other version's daily page's chart cards: 0 opens the workout data, 1 the calories. */
class ChartClickListener(private val kind: Int, private val fragment: DailyFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val router = DailyRouter.getInstance()
        val activity = fragment.hostActivity
        fragment.startActivity(if (kind == 0) router.getWorkoutDataDetailIntent(activity) else router.getCaloriesDetailIntent(activity))
    }
}
