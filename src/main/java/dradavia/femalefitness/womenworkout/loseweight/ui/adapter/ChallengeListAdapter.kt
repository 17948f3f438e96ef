/*
 * Shows each challenge with its best record, looked up in workouts by challengeId, below a header
 * row built in init. workouts is a public var, so replacing it changes what later binds show. Rows
 * already on screen change only when the adapter is notified.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import androidx.room.data.model.Workout
import app.timeutil.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo
import dradavia.femalefitness.womenworkout.loseweight.R
import time.TimeFormatter

/**
 * The challenges tab's rows: each challenge with its best record ([workouts], by challenge id), or none yet. Its
 * first row, the order row, goes to the item click listener with no challenge (position -1).
 */
class ChallengeListAdapter(
    activity: Activity,
    challenges: ArrayList<ChallengeInfo>,
    var workouts: LinkedHashMap<Long, Workout>
) : BaseQuickAdapter<ChallengeInfo, BaseViewHolder>(R.layout.item_challenge_list, challenges) {

    init {
        // Inflated with no parent, so the header root's layout attributes are not applied.
        val orderRow = LayoutInflater.from(activity).inflate(R.layout.item_challenge_order, null)
        // The item click listener is read at click time, so one set after construction still
        // receives header clicks. -1 marks the header, not an index into challenges.
        orderRow.setOnClickListener { onItemClickListener?.onItemClick(this, it, -1) }
        setHeaderView(orderRow)
    }

    override fun convert(helper: BaseViewHolder, item: ChallengeInfo) {
        val best = workouts[item.challengeId]
        val record = when {
            best == null -> mContext.getString(R.string.challenge_no_record)
            // Timer-based challenges show exerciseTime as formatted seconds. Others show the
            // number as it is, so 25 reads 25.
            DateUtils.isTimerBased(item.type) -> TimeFormatter.formatSeconds(best.exerciseTime)
            else -> best.exerciseTime.toString()
        }
        helper.setText(R.id.tv_name, item.challengeName)
        helper.setText(R.id.tv_best, mContext.getString(R.string.challenge_best, record))
        // Each challenge carries its own background resource, which is applied on every bind.
        helper.itemView.setBackgroundResource(item.cardBg)
    }
}
