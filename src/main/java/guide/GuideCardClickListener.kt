/*
 * Handles a click by the type given at construction. Only type 1 does anything, and then the
 * target must be a DashboardFragment, because it is cast to one.
 */
package guide

import android.view.View
import app.guide.DashboardFragment

/** The dashboard's card taps, by type. 1: the water card opens the day's drinks. */
class GuideCardClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            1 -> (target as DashboardFragment).openDrinkDetail()
        }
    }
}
