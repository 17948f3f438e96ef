package app.guide

import android.view.View
import app.listeners2.PickerDialog
import healthdata.AppDataHolder

/**
 * The dashboard's own clicks, by type (the first commit's app/guide/ViewClickAction.kt is the other rest page's
 * lambda under the same name, kept out with it). 3: the weight card's record button asks for today's weight
 * (the weight picker), which the page's HealthDataListener saves.
 */
class ViewClickAction(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            3 -> {
                val fragment = target as DashboardFragment
                val picker = PickerDialog(fragment.requireActivity(),
                    AppDataHolder.dailyHealthDataAdapter.getSpeed().toDouble(),
                    AppDataHolder.dailyHealthDataAdapter.getDuration())
                picker.weightListener = DashboardFragment.HealthDataListener(fragment)
                picker.show()
            }
        }
    }
}
