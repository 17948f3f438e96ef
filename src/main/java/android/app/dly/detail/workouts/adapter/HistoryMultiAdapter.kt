/*
 * Binds the mixed history list. The item's class selects the binding, and the four kinds map to
 * three layouts. Workout titles come from the host screen; the companion's helpers are shared with
 * the summary list.
 */
package android.app.dly.detail.workouts.adapter

import android.app.dly.detail.workouts.WorkoutDataDetailActivity
import android.view.View
import androidx.room.data.model.Workout
import androidx.room.data.model.WorkoutsInfo
import app.timeutil.DateUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R
import workout.list.ListItem
import workout.list.MonthHeaderItem
import workout.list.WorkoutItem
import workout.list.WorkoutsInfoItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The history list: a month's title (kind 1), a week's totals (2), and its workouts (0; 3 for the last
 * of the week), each titled by the screen (WorkoutDataDetailActivity.getWorkoutTitle).
 */
open class HistoryMultiAdapter(list: List<ListItem>) : BaseMultiItemQuickAdapter<ListItem, BaseViewHolder>(list) {
    init {
        // Kinds 0 and 3 use the same row layout and are bound the same way.
        addItemType(0, R.layout.item_history_workout)
        addItemType(1, R.layout.item_history_month)
        addItemType(2, R.layout.item_history_summary)
        addItemType(3, R.layout.item_history_workout)
    }

    override fun convert(helper: BaseViewHolder, item: ListItem) {
        // Items of any other class bind nothing.
        when (item) {
            is MonthHeaderItem -> {
                helper.setText(R.id.tvMonth, item.yearMonth)
                // An empty month title is hidden rather than left blank.
                helper.getView<View>(R.id.tvMonth).visibility = if (item.yearMonth.isEmpty()) View.GONE else View.VISIBLE
            }
            is WorkoutsInfoItem -> bindTotals(helper, item.workoutsInfo)
            is WorkoutItem -> convertWorkout(helper, item.workout)
        }
    }

    private fun convertWorkout(helper: BaseViewHolder, workout: Workout) {
        // If the context is not the detail screen, host is null and the title is empty.
        val host = mContext as? WorkoutDataDetailActivity
        helper.setText(R.id.tvTitle, host?.getWorkoutTitle(workout.workoutId, workout.day, false) ?: "")
        // The date followed by a 24-hour time, for example the date then " 18:05".
        helper.setText(R.id.tvDate, DateUtils.formatDate(workout.endTime) + " " +
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(workout.endTime)))
        // The stored duration is in seconds and is shown in whole minutes.
        helper.setText(R.id.tvDuration, mContext.getString(R.string.history_minutes, minutes(workout.duration)))
        helper.setText(R.id.tvCalories, mContext.getString(R.string.history_kcal, Math.round(workout.calories)))
    }

    companion object {
        /** Seconds as whole minutes, rounded: 90 gives 2. */
        fun minutes(seconds: Long): Long = Math.round(seconds / 60.0)

        /** A row's totals: how many workouts, their minutes and their calories. */
        fun bindTotals(helper: BaseViewHolder, info: WorkoutsInfo) {
            // The context comes from the row view, because the companion has no adapter context of
            // its own.
            val context = helper.itemView.context
            helper.setText(R.id.tvCount, context.getString(R.string.history_workouts, info.count))
            // 150 seconds is 2.5 minutes, which Math.round makes 3.
            helper.setText(R.id.tvTime, context.getString(R.string.history_minutes, minutes(info.time)))
            // Calories are rounded to the nearest whole number.
            helper.setText(R.id.tvCalories, context.getString(R.string.history_kcal, Math.round(info.calories)))
        }
    }
}
