/*
 * Builds a WorkoutInfo for a workout id, preferring the user's saved plan and falling back to the
 * built-in workout data; a shared lazy instance serves all callers.
 */
package app.common

import android.content.Context
import androidx.lifecycle.helper.utils.MyPlanDataHelper
import app.model.WorkoutInfo
import fitness.app.home.index.helper.WorkoutUtils

/** The shown facts of a workout: built-in workouts from their shipped names, the user's own plans from their store. */
class WorkoutInfoProvider {

    fun getWorkoutInfo(context: Context, id: Long, day: Int = -1, source: String = ""): WorkoutInfo = WorkoutInfo().apply {
        this.id = id
        // The default of -1 leaves WorkoutInfo's own day value untouched.
        if (day >= 0) this.day = day
        val plan = MyPlanDataHelper.getPlan(id)
        // A saved plan supplies only its name and leaves title at its default. Built-in data fills
        // both, with a null value becoming empty.
        if (plan != null) {
            name = plan.name
        } else {
            val data = WorkoutUtils.getWorkoutData(context, id)
            name = data.name ?: ""
            title = data.detail ?: ""
        }
    }

    /** The quick-start cards of the workouts tab: the day plans 100001-100003. */
    fun getQuickStartInfos(context: Context): MutableList<WorkoutInfo> =
        WorkoutUtils.getPlanList(context).map { getWorkoutInfo(context, it.actionId) }.toMutableList()

    companion object {
        @JvmStatic
        val instance: WorkoutInfoProvider by lazy { WorkoutInfoProvider() }
    }
}
