package app.guide

import android.view.View
import app.listeners2.WeightPickerDialog
import app.strings.StringDecoder
import com.workout.process.event.PauseEvent as RestClickEvent
import healthdata.AppDataHolder
import navigation.ExerciseNavigator
import org.greenrobot.eventbus.EventBus as EventDispatcher
import kotlin.jvm.internal.Lambda

/**
 * Clicks of two pages under one name: the other version's rest page's (its one form, a lambda on the fragment), and
 * the dashboard's by type (3: the weight card's record button asks for today's weight, weight then date, which the
 * page's HealthDataListener saves).
 */
class ViewClickAction(private val target: Any, private val type: Int) : Lambda<Unit>(1), (View) -> Unit,
    View.OnClickListener {

    constructor(fragment: RestFragment) : this(fragment, REST)

    override fun invoke(view: View) {
        when (type) {
            REST -> {
                val fragment = target as RestFragment
                val fragmentManager = fragment.fragmentManager
                if (fragmentManager != null && fragmentManager.findFragmentByTag(StringDecoder.decode("", "")) != null) {
                    ExerciseNavigator.handleRestClick()
                } else {
                    EventDispatcher.getDefault().post(RestClickEvent())
                }
            }
            3 -> {
                val fragment = target as DashboardFragment
                val picker = WeightPickerDialog(fragment.requireActivity(),
                    AppDataHolder.dailyHealthDataAdapter.getSpeed().toDouble(),
                    AppDataHolder.dailyHealthDataAdapter.getDuration())
                picker.listener = DashboardFragment.HealthDataListener(fragment)
                picker.show()
            }
        }
    }

    override fun onClick(view: View) = invoke(view)

    companion object {
        private const val REST = -1
    }
}
