/*
 * Swipes pass through onPageSelected as well as next-button moves, so currentPage and the next
 * button follow the page that is shown.
 */
package app.listeners3

import androidx.viewpager.widget.ViewPager
import dradavia.femalefitness.womenworkout.loseweight.ui.activity.NewUserGuideActivity

/** Keeps the guide's current page and its next button in step with the page the pager shows. */
class GuidePageChangeListener(private val activity: NewUserGuideActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.currentPage = position
        activity.updateNextButton(position)
    }
}
