/*
 * Item click handler for the challenge list adapter. A ChallengeInfo row opens
 * ChallengeCardActivity with its id; any other row opens ChallengeOrderActivity for a result.
 */
package app.guide

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout_challenge_helper.model.ChallengeInfo
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChallengeCardActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.ChallengeOrderActivity

/**
 * The challenges tab's rows: a challenge opens its card; the list's "order" row (no challenge) opens the order
 * screen for request 1000, whose save answers 10001 and has the tab list anew.
 */
class ChallengeItemClickListener(private val fragment: ChallengeListFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A fragment that is no longer in an activity ignores the click.
        val activity = fragment.activity ?: return
        // getOrNull and the safe cast turn an out-of-range position or a non-challenge item into
        // null, which takes the order branch.
        val challenge = adapter.data.getOrNull(position) as? ChallengeInfo
        if (challenge != null) {
            ChallengeCardActivity.start(activity, challenge.challengeId)
        } else {
            fragment.startActivityForResult(Intent(activity, ChallengeOrderActivity::class.java), 1000)
        }
    }
}
