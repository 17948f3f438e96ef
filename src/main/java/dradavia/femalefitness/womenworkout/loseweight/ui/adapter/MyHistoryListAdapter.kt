/*
 * Extends the shared history adapter so workout rows also carry a best result. convert lets the
 * base bind the row, then showBest appends a best text to the date view. showBest sits in the
 * companion so MyRecentAdapter can call it with its own exerciseTimes map.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.app.dly.detail.workouts.adapter.HistoryMultiAdapter
import android.content.Context
import app.timeutil.DateUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.internal.c_2
import dradavia.femalefitness.womenworkout.loseweight.R
import time.TimeFormatter
import workout.list.ListItem
import workout.list.WorkoutItem

/** The app's history list: a challenge's workout also shows the challenge's best (its record in [exerciseTimes]). */
class MyHistoryListAdapter(context: Context, list: List<ListItem>, private val exerciseTimes: Map<Long, Int>) :
    HistoryMultiAdapter(list) {

    override fun convert(helper: BaseViewHolder, item: ListItem) {
        // showBest appends to whatever tvDate holds, so the base binding has to run first.
        super.convert(helper, item)
        if (item is WorkoutItem) showBest(helper, item.workout.workoutId, exerciseTimes)
    }

    companion object {
        /** After the row's date, "Best: ..." of the challenge [id], when it has a record. */
        fun showBest(helper: BaseViewHolder, id: Long, exerciseTimes: Map<Long, Int>) {
            val best = exerciseTimes[id] ?: 0
            // A missing id maps to 0. So ids without a record, or with a zero or negative value,
            // leave the date text untouched.
            if (best <= 0) return
            val context = helper.itemView.context
            // When the type returned by c_2.a for this id is timer based, the value is formatted
            // by TimeFormatter.formatSeconds. Otherwise it is shown as a plain count, e.g. 25
            // stays "25".
            val text = if (DateUtils.isTimerBased(c_2.a(context, id).type)) TimeFormatter.formatSeconds(best) else best.toString()
            val date = helper.getView<android.widget.TextView>(R.id.tvDate)
            // The best text is appended after two spaces to the current date text rather than
            // replacing it.
            helper.setText(R.id.tvDate, date.text.toString() + "  " + context.getString(R.string.challenge_best, text))
        }
    }
}
