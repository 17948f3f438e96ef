/*
 * Binds each record row: its text, its start date in the device's date format, a best tag only for
 * FirstChallengeCardItem, and a bar filled to exerciseTime out of maxExerciseTime.
 */
package dradavia.femalefitness.womenworkout.loseweight.ui.adapter

import android.text.format.DateFormat
import android.widget.ProgressBar
import challenge.ChallengeCardItem
import challenge.FirstChallengeCardItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import dradavia.femalefitness.womenworkout.loseweight.R

/** A challenge card's records, best first: each one's count or time, its share of the best, its date. */
class ChallengeCardListAdapter(items: MutableList<ChallengeCardItem>) :
    BaseQuickAdapter<ChallengeCardItem, BaseViewHolder>(R.layout.item_challenge_card_record, items) {

    override fun convert(helper: BaseViewHolder, item: ChallengeCardItem) {
        helper.setText(R.id.tv_count, item.text)
        helper.setText(R.id.tv_date, DateFormat.getDateFormat(mContext).format(item.startTime))
        // Other items get an empty string, so a recycled row does not keep the tag.
        helper.setText(R.id.tv_best, if (item is FirstChallengeCardItem) mContext.getString(R.string.challenge_best_tag) else "")
        val bar = helper.getView<ProgressBar>(R.id.progress_bar)
        // max is set before progress because ProgressBar clamps progress to the current max. For
        // example, 45 of 60 fills three quarters of the bar.
        bar.max = item.maxExerciseTime
        bar.progress = item.exerciseTime
    }
}
