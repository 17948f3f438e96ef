/*
 * One click listener for two screens, chosen by type, with target cast to that screen's class. A
 * mismatched target throws ClassCastException, and other types do nothing.
 */
package app.listeners3

import android.content.Intent
import android.view.View
import app.guide.DashboardFragment
import dradavia.femalefitness.womenworkout.loseweight.data.AppSp
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.StepDetailActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideSuccessActivity

/**
 * Click listener of the guide's buttons, by type. 0: the guide's next button: does nothing while
 * the page leaves it off (nextEnabled), else shows the next page, or after the last page opens
 * the success screen. 1: the dashboard's step card: once the step counter is on, the step screen (result 1000).
 */
class GuideButtonClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as NewUserGuideActivity
                if (!activity.nextEnabled) return
                // Pages run from 0 to size - 1: with four pages, next on page 2 moves the pager to
                // 3, and next on page 3 opens the success screen.
                if (activity.currentPage < activity.fragments.size - 1) {
                    activity.currentPage++
                    activity.binding.viewPager.currentItem = activity.currentPage
                } else {
                    activity.startActivity(Intent(activity, NewUserGuideSuccessActivity::class.java))
                    // Finishing the guide stops Back on the success screen from returning to it.
                    activity.finish()
                }
            }
            1 -> {
                val fragment = target as DashboardFragment
                // With the step counter off, the tap does nothing; request code 1000 comes back to
                // the fragment's onActivityResult.
                if (AppSp.hasOpenStep) {
                    fragment.startActivityForResult(Intent(fragment.requireActivity(), StepDetailActivity::class.java), 1000)
                }
            }
        }
    }
}
