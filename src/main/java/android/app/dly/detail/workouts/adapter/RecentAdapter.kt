/*
 * Binds each recent workout to its title from the host screen, its last date and how many times it
 * was done.
 */
package android.app.dly.detail.workouts.adapter

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import androidx.room.data.model.RecentWorkout
import app.timeutil.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R

/** The recent workouts: each titled by the screen, with the day it was last done and how often. */
open class RecentAdapter(list: List<RecentWorkout>) :
    BaseQuickAdapter<RecentWorkout, BaseViewHolder>(R.layout.item_recent_workout, list) {

    override fun convert(helper: BaseViewHolder, item: RecentWorkout) {
        // If the context is not the detail screen, the title stays empty.
        val host = mContext as? WorkoutDataDetailActivity
        helper.setText(R.id.tvTitle, host?.getWorkoutTitle(item.workoutId, item.day, false) ?: "")
        // A missing last time is formatted as the epoch, 0.
        helper.setText(R.id.tvDate, DateUtils.formatDate(item.lastTime ?: 0L))
        // The count is put into the history_times text.
        helper.setText(R.id.tvCount, mContext.getString(R.string.history_times, item.workedCount))
    }
}
