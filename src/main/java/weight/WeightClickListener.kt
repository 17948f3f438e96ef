/*
 * Only type 3 acts: it casts target to DashboardFragment and starts the body measures activity by
 * its class name as a string. Renaming or moving that class therefore breaks the tap at run time,
 * not at compile time. Other types do nothing.
 */
package weight

import android.content.Intent
import android.view.View
import app.guide.DashboardFragment

/**
 * The dashboard's weight and body card taps, by type. 3: the body measures card opens the body measures screen,
 * BodyMeasureRecordActivity, named by its class name.
 */
class WeightClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            3 -> {
                val fragment = target as DashboardFragment
                fragment.startActivity(Intent().setClassName(fragment.requireContext(),
                    "dradavia.femalefitness.womenworkout.loseweight.ui.activity.BodyMeasureRecordActivity"))
            }
        }
    }
}
