/*
 * Lets the shared recent-workouts adapter bind each row, then appends the workout's best result
 * through MyHistoryListAdapter.showBest, looked up by workoutId in exerciseTimes. Ids with no
 * positive record stay as the base drew them.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.app.dly.detail.workouts.adapter.RecentAdapter
import android.content.Context
import androidx.room.data.model.RecentWorkout
import com.chad.library.adapter.base.BaseViewHolder

/** The app's recent workouts: a challenge also shows its best (its record in [exerciseTimes]). */
class MyRecentAdapter(context: Context, list: List<RecentWorkout>, private val exerciseTimes: Map<Long, Int>) :
    RecentAdapter(list) {

    override fun convert(helper: BaseViewHolder, item: RecentWorkout) {
        // showBest appends to whatever tvDate holds, so the base binding must come first.
        super.convert(helper, item)
        MyHistoryListAdapter.showBest(helper, item.workoutId, exerciseTimes)
    }
}
