/*
 * Any tap, whatever the view, starts DrinkDetailActivity from the held activity with a plain
 * explicit intent carrying no extras.
 */
package listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.DrinkDetailActivity

/** The add-drink screen's history link (kind 0): opens the day's records and goal, DrinkDetailActivity. */
class HistoryClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, DrinkDetailActivity::class.java))
    }
}
