package app.listeners3

import android.content.Intent
import android.view.View
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideActivity
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideSuccessActivity

/**
 * Click listener of the guide's buttons, by type. 0: the guide's next button: does nothing while
 * the page leaves it off (nextEnabled), else shows the next page, or after the last page opens
 * the success screen.
 */
class GuideButtonClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as NewUserGuideActivity
                if (!activity.nextEnabled) return
                if (activity.currentPage < activity.fragments.size - 1) {
                    activity.currentPage++
                    activity.binding.viewPager.currentItem = activity.currentPage
                } else {
                    activity.startActivity(Intent(activity, NewUserGuideSuccessActivity::class.java))
                    activity.finish()
                }
            }
        }
    }
}
